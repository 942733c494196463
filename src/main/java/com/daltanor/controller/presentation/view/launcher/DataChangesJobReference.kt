package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

// Mutable reference to LauncherFragmentPresenter.dataChangesJob
internal class DataChangesJobReference(presenter: LauncherFragmentPresenter) :
        MutablePropertyReference0(presenter) {

    override fun get(): Any? = (receiver as LauncherFragmentPresenter).dataChangesJob

    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).dataChangesJob = value as Job?
    }

    /**
     * Must equal the declared property name. The getter name in getSignature() is built from it as
     * getDataChangesJob.
     */
    override fun getName(): String = "dataChangesJob"

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(LauncherFragmentPresenter::class.java)

    override fun getSignature(): String = "getDataChangesJob()Lkotlinx/coroutines/Job;"
}
