package com.daltanor.controller.presentation.view.ch.dfu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlinx.coroutines.Job

/**
 * Bound mutable reference to the presenter's dfuDataStateJob property.
 */
internal class DfuAppProgressActivityPresenterUnregisterListeners5(
    presenter: DfuAppProgressActivityPresenter
) : MutablePropertyReference0(presenter) {
    override fun getName(): String = "dfuDataStateJob"

    /**
     * Must match the getter's JVM name and Job return type for reflective lookups to find the
     * property.
     */
    override fun getSignature(): String = "getDfuDataStateJob()Lkotlinx/coroutines/Job;"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(DfuAppProgressActivityPresenter::class.java)

    /**
     * Reads the presenter's current value on every call; nothing is cached.
     */
    override fun get(): Any? = (receiver as DfuAppProgressActivityPresenter).dfuDataStateJob

    /**
     * Null is accepted; a value that is not a Job throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DfuAppProgressActivityPresenter).dfuDataStateJob = value as Job?
    }
}
