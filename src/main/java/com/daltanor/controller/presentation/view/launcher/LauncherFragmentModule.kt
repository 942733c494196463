/*
 * Gives Dagger a LauncherFragmentPresenter taken as a ViewModel from the fragment's store through
 * the injected factory, so repeated requests for one fragment reuse one instance.
 */
package com.daltanor.controller.presentation.view.launcher

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class LauncherFragmentModule {

    @Provides
    fun providePresenter(
        fragment: LauncherFragment,
        viewModelFactory: ViewModelProvider.Factory
    ): LauncherFragmentPresenter {
        return ViewModelProviders.of(fragment, viewModelFactory).get(LauncherFragmentPresenter::class.java)
    }


}
