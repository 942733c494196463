/*
 * Builds the presenter through ViewModelProviders, so it is scoped to the activity's ViewModel
 * store and survives configuration changes.
 */
package com.daltanor.controller.presentation.view.splash

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class SplashActivityModule {

    @Provides
    fun providePresenter(activity: SplashActivity, viewModelFactory: ViewModelProvider.Factory): SplashActivityPresenter {
        return ViewModelProviders.of(activity, viewModelFactory).get(SplashActivityPresenter::class.java)
    }
}
