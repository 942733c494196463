/*
 * Supplies FeedbackFragmentPresenter as a ViewModel scoped to the fragment and built by the
 * injected factory.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class FeedbackFragmentModule {

    @Provides
    fun providePresenter(fragment: FeedbackFragment,
                         viewModelFactory: ViewModelProvider.Factory): FeedbackFragmentPresenter {
        // Returns the fragment's existing presenter if one exists, otherwise creates one through
        // the factory.
        return ViewModelProviders.of(fragment, viewModelFactory)
                .get(FeedbackFragmentPresenter::class.java)
    }

}
