/*
 * Supplies the splash presenter as a ViewModel scoped to the activity, so the same instance is
 * returned for as long as that scope keeps it.
 */
package com.daltanor.controller.presentation.view.ch.splash

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class SplashAppActivityModule {

    @Provides
    fun providePresenter(activity: SplashAppActivity, viewModelFactory: ViewModelProvider.Factory): SplashAppActivityPresenter =
        ViewModelProviders.of(activity, viewModelFactory).get(SplashAppActivityPresenter::class.java)
}
