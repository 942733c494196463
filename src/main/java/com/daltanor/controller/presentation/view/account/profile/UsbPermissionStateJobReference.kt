package com.daltanor.controller.presentation.view.account.profile

import kotlinx.coroutines.Job
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * A reference bound to one presenter instance; get and set read and write its
 * usbPermissionStateJob directly.
 */
internal class UsbPermissionStateJobReference(presenter: UserProfileActivityPresenter) :
    MutablePropertyReference0(presenter) {
    override fun get(): Any? = (receiver as UserProfileActivityPresenter).usbPermissionStateJob

    /**
     * A value that is not a Job or null throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UserProfileActivityPresenter).usbPermissionStateJob = value as Job?
    }

    override fun getName(): String = "usbPermissionStateJob"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(
            UserProfileActivityPresenter::class.java
        )

    /**
     * The JVM getter signature; keep it in step with getName and the property type.
     */
    override fun getSignature(): String = "getUsbPermissionStateJob()Lkotlinx/coroutines/Job;"
}
