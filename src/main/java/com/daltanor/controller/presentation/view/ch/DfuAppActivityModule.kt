/*
 * Dagger module that supplies DfuAppActivityPresenter as an AndroidX ViewModel tied to
 * DfuAppActivity and built by the injected factory.
 */
package com.daltanor.controller.presentation.view.ch

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class DfuAppActivityModule {
    @Provides
    fun providePresenter(activity: DfuAppActivity,
                         viewModelFactory: ViewModelProvider.Factory): DfuAppActivityPresenter {
        // The provider keeps one presenter per activity through configuration changes and calls
        // the factory only when none exists yet.
        return ViewModelProviders.of(activity, viewModelFactory).get(DfuAppActivityPresenter::class.java)
    }
}
