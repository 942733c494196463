/*
 * Supplies the add-game presenter to Dagger by fetching it through ViewModelProviders scoped to
 * the activity, so one instance is reused across configuration changes.
 */
package com.daltanor.controller.presentation.view.launcher.add_game

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class AddGameActivityModule {

    @Provides
    fun providePresenter(activity: AddGameActivity, viewModelFactory: ViewModelProvider.Factory): AddGameActivityPresenter {
        return ViewModelProviders.of(activity,
            viewModelFactory).get(AddGameActivityPresenter::class.java)
    }
}
