package com.daltanor.controller.presentation.view.dfu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlinx.coroutines.Job

/** Mutable property reference to [DfuActivityPresenter.deviceAttachStateJob]. */
internal class DeviceAttachStateJobReference(presenter: DfuActivityPresenter) :
    MutablePropertyReference0(presenter) {
    /**
     * Reads through the receiver; an unset lateinit value throws here.
     */
    override fun get(): Any? = (receiver as DfuActivityPresenter).deviceAttachStateJob
    override fun getName() = "deviceAttachStateJob"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(DfuActivityPresenter::class.java)
    /**
     * JVM signature of the property's getter.
     */
    override fun getSignature() = "getDeviceAttachStateJob()Lkotlinx/coroutines/Job;"
    /**
     * Anything other than a Job, including null, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as DfuActivityPresenter).deviceAttachStateJob = value as Job
    }
}
