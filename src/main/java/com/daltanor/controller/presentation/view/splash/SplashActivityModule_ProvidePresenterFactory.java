/*
 * Dagger factory that builds the splash screen presenter by handing off to
 * SplashActivityModule.providePresenter, taking the activity and a ViewModelProvider.Factory from
 * their providers on each get call. The static create and providePresenter methods let component
 * code either build the factory or call the provision directly. A null result from the module is
 * rejected.
 */
package com.daltanor.controller.presentation.view.splash;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashActivityModule_ProvidePresenterFactory implements Factory<SplashActivityPresenter> {
  private final SplashActivityModule module;

  private final Provider<SplashActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SplashActivityModule_ProvidePresenterFactory(SplashActivityModule module,
      Provider<SplashActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SplashActivityPresenter get() {
    // Both providers are resolved again on every call and nothing is cached here, so any scoping
    // has to come from a provider that wraps this factory.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static SplashActivityModule_ProvidePresenterFactory create(SplashActivityModule module,
      Provider<SplashActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SplashActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static SplashActivityPresenter providePresenter(SplashActivityModule instance,
      SplashActivity activity, ViewModelProvider.Factory viewModelFactory) {
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
