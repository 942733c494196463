package com.daltanor.controller.presentation.view.launcher

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

// Mutable reference to LauncherFragmentPresenter.getGamesJob
internal class GetGamesJobReference(presenter: LauncherFragmentPresenter) :
        MutablePropertyReference0(presenter) {

    override fun get(): Any? = (receiver as LauncherFragmentPresenter).getGamesJob

    override fun set(value: Any?) {
        (receiver as LauncherFragmentPresenter).getGamesJob = value as Job?
    }

    override fun getName(): String = "getGamesJob"

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(LauncherFragmentPresenter::class.java)

    /**
     * A property named getGamesJob gets a getter with a second "get" prefix, hence getGetGamesJob
     * in this descriptor.
     */
    override fun getSignature(): String = "getGetGamesJob()Lkotlinx/coroutines/Job;"
}
