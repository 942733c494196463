/*
 * Tells Dagger how to build the genre presenter. It is fetched through ViewModelProviders for the
 * activity, so configuration changes reuse one instance.
 */
package com.daltanor.controller.presentation.view.discovery.genre

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class GenreDetailModule {

    @Provides
    fun providePresenter(activity: GenreDetailActivity, viewModelFactory: ViewModelProvider.Factory): GenreDetailPresenter {
        return ViewModelProviders.of(activity, viewModelFactory).get(GenreDetailPresenter::class.java)
    }
}
