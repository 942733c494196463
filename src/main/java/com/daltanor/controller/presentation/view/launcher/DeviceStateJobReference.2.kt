package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

// Mutable reference to LauncherFragmentPresenter.deviceStateJob
internal class DeviceStateJobReference(presenter: LauncherFragmentPresenter) :
        MutablePropertyReference0(presenter) {

    override fun get(): Any? = (receiver as LauncherFragmentPresenter).deviceStateJob

    /**
     * Null clears the stored job. Any value that is not a Job fails the cast with
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).deviceStateJob = value as Job?
    }

    override fun getName(): String = "deviceStateJob"

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(LauncherFragmentPresenter::class.java)

    /**
     * JVM descriptor of the getter. It must change along with the property's name or its Job type.
     */
    override fun getSignature(): String = "getDeviceStateJob()Lkotlinx/coroutines/Job;"
}
