package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0Impl

import kotlinx.coroutines.Job

/**
 * Reads and writes the presenter's deviceFwUpdateJob directly; set throws a cast error unless
 * given a Job or null.
 */
internal class DeviceFwUpdateJobReference(presenter: LauncherFragmentPresenter) :
    MutablePropertyReference0Impl(
        presenter,
        LauncherFragmentPresenter::class.java,
        "deviceFwUpdateJob",
        "getDeviceFwUpdateJob()Lkotlinx/coroutines/Job;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as LauncherFragmentPresenter).deviceFwUpdateJob
    }

    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).deviceFwUpdateJob = value as Job?
    }
}
