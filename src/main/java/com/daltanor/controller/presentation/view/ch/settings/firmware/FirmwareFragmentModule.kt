/*
 * Supplies the firmware presenter as a ViewModel scoped to the fragment, so the same instance is
 * returned for as long as that scope keeps it.
 */
package com.daltanor.controller.presentation.view.ch.settings.firmware

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class FirmwareFragmentModule {

    @Provides
    fun providePresenter(fragment: FirmwareFragment, viewModelFactory: ViewModelProvider.Factory): FirmwareFragmentPresenter =
        ViewModelProviders.of(fragment, viewModelFactory).get(FirmwareFragmentPresenter::class.java)
}
