package com.daltanor.controller.presentation.view.account.profile

import kotlinx.coroutines.Job
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * It reads and writes usbPermissionStateJob, the same property that UsbPermissionStateJobReference
 * accesses, on one presenter instance.
 */
internal class UsbPermissionListenerJobReference(presenter: UserProfileActivityPresenter) :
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
