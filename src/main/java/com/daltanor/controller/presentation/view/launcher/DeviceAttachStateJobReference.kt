package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

// Mutable reference to LauncherFragmentPresenter.deviceAttachStateJob
internal class DeviceAttachStateJobReference(presenter: LauncherFragmentPresenter) :
        MutablePropertyReference0(presenter) {

    override fun get(): Any? = (receiver as LauncherFragmentPresenter).deviceAttachStateJob

    /**
     * Passing null clears deviceAttachStateJob. Anything other than a Job or null throws
     * ClassCastException at this cast.
     */
    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).deviceAttachStateJob = value as Job?
    }

    override fun getName(): String = "deviceAttachStateJob"

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(LauncherFragmentPresenter::class.java)

    /**
     * Descriptor of the deviceAttachStateJob getter. Keep it in step with that property's name and
     * Job type.
     */
    override fun getSignature(): String = "getDeviceAttachStateJob()Lkotlinx/coroutines/Job;"
}
