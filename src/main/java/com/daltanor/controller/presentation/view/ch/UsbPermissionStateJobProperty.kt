package com.daltanor.controller.presentation.view.ch

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Bound reference to a presenter's usbPermissionStateJob; set casts its argument to Job?, so any
 * non-Job value throws ClassCastException.
 */
internal class UsbPermissionStateJobProperty(presenter: DfuAppActivityPresenter) :
    MutablePropertyReference0(presenter) {
    override fun get() = (receiver as DfuAppActivityPresenter).usbPermissionStateJob

    override fun set(value: Any?) {
        (receiver as DfuAppActivityPresenter).usbPermissionStateJob = value as Job?
    }

    override fun getName() = "usbPermissionStateJob"

    override fun getSignature() = "getUsbPermissionStateJob()Lkotlinx/coroutines/Job;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(DfuAppActivityPresenter::class.java)
}
