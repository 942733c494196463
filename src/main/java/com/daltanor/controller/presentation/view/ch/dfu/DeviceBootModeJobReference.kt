package com.daltanor.controller.presentation.view.ch.dfu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Writable reference to deviceBootModeJob bound to one presenter. Set accepts only a Job or null;
 * any other value throws ClassCastException.
 */
private class DeviceBootModeJobReference(receiver: DfuAppProgressActivityPresenter) :
    MutablePropertyReference0(receiver) {

    override fun get(): Job? {
        return (receiver as DfuAppProgressActivityPresenter).deviceBootModeJob
    }

    override fun set(value: Any?) {
        (receiver as DfuAppProgressActivityPresenter).deviceBootModeJob = value as Job?
    }

    override fun getName(): String = "deviceBootModeJob"
    override fun getOwner(): KDeclarationContainer = DfuAppProgressActivityPresenter::class
    /**
     * Must name the JVM getter and its Job return type.
     */
    override fun getSignature(): String = "getDeviceBootModeJob()Lkotlinx/coroutines/Job;"
}
