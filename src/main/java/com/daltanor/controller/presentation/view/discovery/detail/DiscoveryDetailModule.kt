/*
 * Dagger module supplying DiscoveryDetailPresenter as a ViewModel scoped to the injected
 * DiscoveryDetailActivity, so that activity keeps one presenter across configuration changes.
 */
package com.daltanor.controller.presentation.view.discovery.detail

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class DiscoveryDetailModule {

    @Provides
    fun providePresenter(
        activity: DiscoveryDetailActivity,
        viewModelFactory: ViewModelProvider.Factory
    ): DiscoveryDetailPresenter {
        return ViewModelProviders.of(activity, viewModelFactory).get(DiscoveryDetailPresenter::class.java)
    }
}
