package com.daltanor.controller.presentation.view.ch.dfu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlinx.coroutines.Job

/**
 * Bound mutable reference to the presenter's usbPermissionStateJob property.
 */
internal class DfuAppProgressActivityPresenterUnregisterListeners4(
    presenter: DfuAppProgressActivityPresenter
) : MutablePropertyReference0(presenter) {
    override fun getName(): String = "usbPermissionStateJob"

    /**
     * Must match the getter's JVM name and its Job return type, or reflective lookups through this
     * reference will not find the property.
     */
    override fun getSignature(): String = "getUsbPermissionStateJob()Lkotlinx/coroutines/Job;"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(DfuAppProgressActivityPresenter::class.java)

    /**
     * Reads the presenter's current value on every call; nothing is cached here.
     */
    override fun get(): Any? = (receiver as DfuAppProgressActivityPresenter).usbPermissionStateJob

    /**
     * Null is accepted; a value that is not a Job fails the cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DfuAppProgressActivityPresenter).usbPermissionStateJob = value as Job?
    }
}
