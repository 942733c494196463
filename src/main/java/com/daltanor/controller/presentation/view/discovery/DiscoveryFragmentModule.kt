/*
 * Dagger module that provides the fragment's presenter as a ViewModel built by the injected
 * factory, so the fragment receives the instance held by its ViewModel store.
 */
package com.daltanor.controller.presentation.view.discovery

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class DiscoveryFragmentModule{
    @Provides
    fun providePresenter(fragment: DiscoveryFragment, viewModelFactory: ViewModelProvider.Factory): DiscoveryFragmentPresenter {
        return ViewModelProviders.of(fragment, viewModelFactory).get(DiscoveryFragmentPresenter::class.java)
    }
}
