package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0Impl

import kotlinx.coroutines.Job

/**
 * Reads and writes the presenter's deviceStateJob directly; set throws a cast error unless given a
 * Job or null.
 */
internal class DeviceStateJobReference(presenter: LauncherFragmentPresenter) :
    MutablePropertyReference0Impl(
        presenter,
        LauncherFragmentPresenter::class.java,
        "deviceStateJob",
        "getDeviceStateJob()Lkotlinx/coroutines/Job;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as LauncherFragmentPresenter).deviceStateJob
    }

    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).deviceStateJob = value as Job?
    }
}
