/*
 * Binds ViewModelFactory wherever ViewModelProvider.Factory is requested, so ViewModelFactory
 * itself must be injectable.
 */
package com.daltanor.controller.presentation.internal.di.module

import androidx.lifecycle.ViewModelProvider
import com.daltanor.controller.presentation.view.model.ViewModelFactory
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelModule {

  @Binds abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
