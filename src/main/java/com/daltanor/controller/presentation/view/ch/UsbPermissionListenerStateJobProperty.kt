package com.daltanor.controller.presentation.view.ch

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Every member here reads, writes or names usbPermissionStateJob, the same field
 * UsbPermissionStateJobProperty binds, so both references share one Job slot.
 */
internal class UsbPermissionListenerStateJobProperty(presenter: DfuAppActivityPresenter) :
    MutablePropertyReference0(presenter) {
    override fun get() = (receiver as DfuAppActivityPresenter).usbPermissionStateJob

    override fun set(value: Any?) {
        (receiver as DfuAppActivityPresenter).usbPermissionStateJob = value as Job?
    }

    override fun getName() = "usbPermissionStateJob"

    override fun getSignature() = "getUsbPermissionStateJob()Lkotlinx/coroutines/Job;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(DfuAppActivityPresenter::class.java)
}
