package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

// Mutable reference to LauncherFragmentPresenter.deviceBootModeJob
internal class DeviceBootModeJobReference(presenter: LauncherFragmentPresenter) :
        MutablePropertyReference0(presenter) {

    /**
     * Reads the presenter's field on every call, so values stored through set() or directly on the
     * presenter both show up here.
     */
    override fun get(): Any? = (receiver as LauncherFragmentPresenter).deviceBootModeJob

    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).deviceBootModeJob = value as Job?
    }

    override fun getName(): String = "deviceBootModeJob"

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(LauncherFragmentPresenter::class.java)

    override fun getSignature(): String = "getDeviceBootModeJob()Lkotlinx/coroutines/Job;"
}
