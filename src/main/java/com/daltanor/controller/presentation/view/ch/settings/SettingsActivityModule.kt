/*
 * Provides SettingsActivityPresenter as a ViewModel scoped to the activity through the injected
 * factory, so the presenter lives in the activity's ViewModelStore.
 */
package com.daltanor.controller.presentation.view.ch.settings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class SettingsActivityModule {
    @Provides
    fun providePresenter(
        activity: SettingsActivity, viewModelFactory: ViewModelProvider.Factory
    ): SettingsActivityPresenter {
        return ViewModelProviders.of(
            activity, viewModelFactory
        )
            .get(SettingsActivityPresenter::class.java)
    }
}
