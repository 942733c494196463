/*
 * Dagger module that supplies HomeActivity's presenter from the ViewModel store, using the
 * injected factory instead of constructing it directly.
 */
package com.daltanor.controller.presentation.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class HomeActivityModule {

    @Provides
    fun providePresenter(activity: HomeActivity, viewModelFactory: ViewModelProvider.Factory): HomeActivityPresenter {
        // Because the presenter is scoped to the activity, a configuration change gets back the
        // same instance.
        return ViewModelProviders.of(activity, viewModelFactory).get(HomeActivityPresenter::class.java)
    }

}
