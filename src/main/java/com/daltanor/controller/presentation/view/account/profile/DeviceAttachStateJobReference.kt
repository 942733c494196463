package com.daltanor.controller.presentation.view.account.profile

import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlinx.coroutines.Job

/**
 * Mutable reference bound to one presenter; reads and writes that presenter's deviceAttachStateJob
 * property.
 */
private class DeviceAttachStateJobReference(presenter: UserProfileActivityPresenter) :
    MutablePropertyReference0Impl(presenter, UserProfileActivityPresenter::class.java, "deviceAttachStateJob", "getDeviceAttachStateJob()Lkotlinx/coroutines/Job;", 0) {

    override fun get(): Any? {
        return (receiver as UserProfileActivityPresenter).deviceAttachStateJob
    }

    /**
     * Null is accepted; a value that is not a Job throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UserProfileActivityPresenter).deviceAttachStateJob = value as Job?
    }
}
