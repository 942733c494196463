/*
 * Gives Dagger the profile screen's presenter by fetching it from the activity's ViewModel store
 * through the injected factory.
 */
package com.daltanor.controller.presentation.view.account.profile

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class UserProfileActivityModule {

    @Provides
    fun providePresenter(activity: UserProfileActivity, viewModelFactory: ViewModelProvider.Factory): UserProfileActivityPresenter{
        // Through ViewModelProviders, repeated injections into one activity, including after
        // rotation, get the same presenter until the activity finishes.
        return ViewModelProviders.of(activity, viewModelFactory).get(UserProfileActivityPresenter::class.java)
    }
}
