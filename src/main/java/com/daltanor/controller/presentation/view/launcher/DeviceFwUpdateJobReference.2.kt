package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

// Mutable reference to LauncherFragmentPresenter.deviceFwUpdateJob
internal class DeviceFwUpdateJobReference(presenter: LauncherFragmentPresenter) :
        MutablePropertyReference0(presenter) {

    override fun get(): Any? = (receiver as LauncherFragmentPresenter).deviceFwUpdateJob

    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).deviceFwUpdateJob = value as Job?
    }

    override fun getName(): String = "deviceFwUpdateJob"

    /**
     * Owner is the presenter class, not this reference, so reflective lookups of the property
     * resolve against LauncherFragmentPresenter.
     */
    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(LauncherFragmentPresenter::class.java)

    override fun getSignature(): String = "getDeviceFwUpdateJob()Lkotlinx/coroutines/Job;"
}
