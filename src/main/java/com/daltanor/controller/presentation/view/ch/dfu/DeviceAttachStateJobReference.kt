package com.daltanor.controller.presentation.view.ch.dfu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Writable reference to deviceAttachStateJob bound to one presenter. Set accepts only a Job or
 * null; any other value throws ClassCastException.
 */
private class DeviceAttachStateJobReference(receiver: DfuAppProgressActivityPresenter) :
    MutablePropertyReference0(receiver) {

    override fun get(): Job? {
        return (receiver as DfuAppProgressActivityPresenter).deviceAttachStateJob
    }

    override fun set(value: Any?) {
        (receiver as DfuAppProgressActivityPresenter).deviceAttachStateJob = value as Job?
    }

    override fun getName(): String = "deviceAttachStateJob"
    override fun getOwner(): KDeclarationContainer = DfuAppProgressActivityPresenter::class
    /**
     * Must name the JVM getter and its Job return type.
     */
    override fun getSignature(): String = "getDeviceAttachStateJob()Lkotlinx/coroutines/Job;"
}
