/*
 * Asks Dagger to generate an injector subcomponent for each of two services. ServiceScope scopes
 * each subcomponent, so scoped bindings get one instance per injected service.
 */
package com.daltanor.controller.presentation.internal.di.module

import com.daltanor.controller.presentation.internal.AppTaskObserver
import com.daltanor.controller.presentation.internal.GameDataService
import com.daltanor.controller.presentation.internal.di.scope.ServiceScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceModule {
  @ServiceScope @ContributesAndroidInjector abstract fun bindAppTaskObserver(): AppTaskObserver

  @ServiceScope @ContributesAndroidInjector abstract fun bindGameDataService(): GameDataService
}
