package com.daltanor.controller.presentation.view.ch.dfu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Writable reference to deviceStateJob bound to one presenter. Get and set cast the receiver, so
 * any other receiver throws ClassCastException.
 */
private class DeviceStateJobReference(receiver: DfuAppProgressActivityPresenter) :
    MutablePropertyReference0(receiver) {

    override fun get(): Job? {
        return (receiver as DfuAppProgressActivityPresenter).deviceStateJob
    }

    override fun set(value: Any?) {
        (receiver as DfuAppProgressActivityPresenter).deviceStateJob = value as Job?
    }

    override fun getName(): String = "deviceStateJob"
    override fun getOwner(): KDeclarationContainer = DfuAppProgressActivityPresenter::class
    /**
     * Must name the JVM getter and its Job return type.
     */
    override fun getSignature(): String = "getDeviceStateJob()Lkotlinx/coroutines/Job;"
}
