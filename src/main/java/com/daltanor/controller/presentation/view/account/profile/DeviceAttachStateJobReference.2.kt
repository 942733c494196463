package com.daltanor.controller.presentation.view.account.profile

import kotlinx.coroutines.Job
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * A reference bound to one presenter instance; get and set read and write its deviceAttachStateJob
 * directly.
 */
internal class DeviceAttachStateJobReference(presenter: UserProfileActivityPresenter) :
    MutablePropertyReference0(presenter) {
    override fun get(): Any? = (receiver as UserProfileActivityPresenter).deviceAttachStateJob

    /**
     * A value that is not a Job or null throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UserProfileActivityPresenter).deviceAttachStateJob = value as Job?
    }

    override fun getName(): String = "deviceAttachStateJob"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(
            UserProfileActivityPresenter::class.java
        )

    /**
     * The JVM getter signature; keep it in step with getName and the property type.
     */
    override fun getSignature(): String = "getDeviceAttachStateJob()Lkotlinx/coroutines/Job;"
}
