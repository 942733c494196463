package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Job
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to the presenter's deviceBootModeJob; get and set act on that field.
 */
class DeviceBootModeJobReference(presenter: DfuActivityPresenter) :
        MutablePropertyReference0Impl(presenter, DfuActivityPresenter::class.java, "deviceBootModeJob", "getDeviceBootModeJob()Lkotlinx/coroutines/Job;", 0) {
    override fun get(): Any? {
        return (receiver as DfuActivityPresenter).deviceBootModeJob
    }

    /**
     * A non-Job value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DfuActivityPresenter).deviceBootModeJob = value as Job?
    }
}
