/*
 * Dagger module that supplies DfuActivityPresenter as a ViewModel scoped to DfuActivity, built by
 * the injected ViewModelProvider factory.
 */
package com.daltanor.controller.presentation.view.dfu

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class DfuActivityModule {


    /**
     * Going through ViewModelProviders keeps the same presenter across activity configuration
     * changes instead of building a new one.
     */
    @Provides
    fun providePresenter(activity: DfuActivity, viewModelFactory: ViewModelProvider.Factory): DfuActivityPresenter =
            ViewModelProviders.of(activity, viewModelFactory)[DfuActivityPresenter::class.java]

}
