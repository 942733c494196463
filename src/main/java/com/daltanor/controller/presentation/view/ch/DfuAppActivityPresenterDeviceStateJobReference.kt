package com.daltanor.controller.presentation.view.ch

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Device State Job Reference
 */
private class DfuAppActivityPresenterDeviceStateJobReference(presenter: DfuAppActivityPresenter) :
    MutablePropertyReference0(presenter) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(DfuAppActivityPresenter::class.java)
    override val name: String get() = "deviceStateJob"
    /**
     * JVM descriptor of the getter: no arguments, returns a nullable Job.
     */
    override fun getSignature(): String = "getDeviceStateJob()Lkotlinx/coroutines/Job;"
    override fun get(): Any? = (receiver as DfuAppActivityPresenter).deviceStateJob
    /**
     * A non-Job value throws ClassCastException; null is stored as is.
     */
    override fun set(value: Any?) {
        (receiver as DfuAppActivityPresenter).deviceStateJob = value as Job?
    }
}
