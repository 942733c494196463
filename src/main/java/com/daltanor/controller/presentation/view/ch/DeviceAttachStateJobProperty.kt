package com.daltanor.controller.presentation.view.ch

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Bound to one presenter, so get and set always act on that presenter's deviceAttachStateJob; set
 * throws ClassCastException for a non-Job value.
 */
internal class DeviceAttachStateJobProperty(presenter: DfuAppActivityPresenter) :
    MutablePropertyReference0(presenter) {
    override fun get() = (receiver as DfuAppActivityPresenter).deviceAttachStateJob

    override fun set(value: Any?) {
        (receiver as DfuAppActivityPresenter).deviceAttachStateJob = value as Job?
    }

    override fun getName() = "deviceAttachStateJob"

    override fun getSignature() = "getDeviceAttachStateJob()Lkotlinx/coroutines/Job;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(DfuAppActivityPresenter::class.java)
}
