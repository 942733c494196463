package com.daltanor.controller.presentation.view.account.profile

import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlinx.coroutines.Job

/**
 * Mutable reference bound to one presenter; reads and writes that presenter's deviceBootModeJob
 * property.
 */
private class DeviceBootModeJobReference(presenter: UserProfileActivityPresenter) : MutablePropertyReference0Impl(presenter, UserProfileActivityPresenter::class.java, "deviceBootModeJob", "getDeviceBootModeJob()Lkotlinx/coroutines/Job;", 0) {

    override fun get(): Any? {
        return (receiver as UserProfileActivityPresenter).deviceBootModeJob
    }

    /**
     * Null clears the job; any non-Job value fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as UserProfileActivityPresenter).deviceBootModeJob = value as Job?
    }
}
