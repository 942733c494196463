/*
 * Dagger module that supplies the progress activity's presenter as a ViewModel built by the
 * injected factory.
 */
package com.daltanor.controller.presentation.view.ch.dfu

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class DfuAppProgressActivityModule {

    @Provides
    fun providePresenter(activity: DfuAppProgressActivity, viewModelFactory: ViewModelProvider.Factory): DfuAppProgressActivityPresenter {
        // Scoping to the activity lets a recreated activity, such as after rotation, get the same
        // presenter instance back.
        return ViewModelProviders.of(activity, viewModelFactory).get(DfuAppProgressActivityPresenter::class.java)
    }
}
