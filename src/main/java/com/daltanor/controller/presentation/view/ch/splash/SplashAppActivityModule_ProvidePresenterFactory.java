/*
 * Supplies SplashAppActivityPresenter objects to Dagger by calling
 * SplashAppActivityModule.providePresenter with the activity and a ViewModelProvider.Factory. The
 * held module, activity provider and factory provider are stored once. get() resolves both
 * providers on each call and passes them to the static providePresenter, which rejects a null
 * answer from the module.
 */
package com.daltanor.controller.presentation.view.ch.splash;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashAppActivityModule_ProvidePresenterFactory implements Factory<SplashAppActivityPresenter> {
  private final SplashAppActivityModule module;

  private final Provider<SplashAppActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SplashAppActivityModule_ProvidePresenterFactory(SplashAppActivityModule module,
      Provider<SplashAppActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SplashAppActivityPresenter get() {
    // The activity and view-model factory come fresh from their providers on each call. Only the
    // module reference stays the same across calls.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static SplashAppActivityModule_ProvidePresenterFactory create(
      SplashAppActivityModule module, Provider<SplashAppActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SplashAppActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static SplashAppActivityPresenter providePresenter(SplashAppActivityModule instance,
      SplashAppActivity activity,
      ViewModelProvider.Factory viewModelFactory) {
    // A null from the module causes a NullPointerException with this message here, instead of
    // failing later where the presenter is used.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
