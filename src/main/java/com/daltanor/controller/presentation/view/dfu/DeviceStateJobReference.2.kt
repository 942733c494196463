package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Job
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to the presenter's deviceStateJob; get and set act on that field.
 */
class DeviceStateJobReference(presenter: DfuActivityPresenter) :
        MutablePropertyReference0Impl(presenter, DfuActivityPresenter::class.java, "deviceStateJob", "getDeviceStateJob()Lkotlinx/coroutines/Job;", 0) {
    override fun get(): Any? {
        return (receiver as DfuActivityPresenter).deviceStateJob
    }

    /**
     * A non-Job value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DfuActivityPresenter).deviceStateJob = value as Job?
    }
}
