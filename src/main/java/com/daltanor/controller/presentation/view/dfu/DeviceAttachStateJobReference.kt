package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Job
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to the presenter's deviceAttachStateJob; get and set act on that field.
 */
class DeviceAttachStateJobReference(presenter: DfuActivityPresenter) :
        MutablePropertyReference0Impl(presenter, DfuActivityPresenter::class.java, "deviceAttachStateJob", "getDeviceAttachStateJob()Lkotlinx/coroutines/Job;", 0) {
    override fun get(): Any? {
        return (receiver as DfuActivityPresenter).deviceAttachStateJob
    }

    /**
     * A non-Job value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DfuActivityPresenter).deviceAttachStateJob = value as Job?
    }
}
