/*
 * Gives Dagger a Factory for SettingsActivityPresenter that defers to
 * SettingsActivityModule.providePresenter. On each get() it reads the current SettingsActivity and
 * ViewModelProvider.Factory from their Providers and hands both to the module. Any null coming
 * back from the module is rejected with an exception, never returned.
 */
package com.daltanor.controller.presentation.view.ch.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsActivityModule_ProvidePresenterFactory implements Factory<SettingsActivityPresenter> {
  private final SettingsActivityModule module;

  private final Provider<SettingsActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SettingsActivityModule_ProvidePresenterFactory(SettingsActivityModule module,
      Provider<SettingsActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SettingsActivityPresenter get() {
    // Reads the activity before the view-model factory on every call; the module instance itself
    // is fixed at construction.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  /**
   * Same effect as the constructor; the providers are stored but not queried yet.
   */
  public static SettingsActivityModule_ProvidePresenterFactory create(
      SettingsActivityModule module, Provider<SettingsActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SettingsActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static SettingsActivityPresenter providePresenter(SettingsActivityModule instance,
      SettingsActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // A null from the module becomes a NullPointerException carrying this message, since the
    // provides method is not declared @Nullable.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
