/*
 * Provides FeedbackActivityPresenter as a ViewModel scoped to FeedbackActivity, built through the
 * injected factory, so one instance serves each activity.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class FeedbackActivityModule {

    @Provides
    fun providePresenter(
        activity: FeedbackActivity,
        viewModelFactory: ViewModelProvider.Factory
    ) =
        ViewModelProviders
            .of(activity, viewModelFactory)[FeedbackActivityPresenter::class.java]
}
