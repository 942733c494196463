/*
 * Supplies the presenter for DfuAppProgressActivity through Dagger's Factory interface by passing
 * the work on to the module's providePresenter method. The activity and the
 * ViewModelProvider.Factory come from two Providers that are read on every get() call. Whether a
 * new presenter is built each time is therefore up to the module. The static providePresenter
 * raises an error when the module returns null, so callers never receive null.
 */
package com.daltanor.controller.presentation.view.ch.dfu;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DfuAppProgressActivityModule_ProvidePresenterFactory implements Factory<DfuAppProgressActivityPresenter> {
  private final DfuAppProgressActivityModule module;

  private final Provider<DfuAppProgressActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DfuAppProgressActivityModule_ProvidePresenterFactory(DfuAppProgressActivityModule module,
      Provider<DfuAppProgressActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public DfuAppProgressActivityPresenter get() {
    // Both providers are read here on each call and not in the constructor, so nothing is resolved
    // until a presenter is actually requested.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  /**
   * Only calls the constructor; no provider is read when the factory is created.
   */
  public static DfuAppProgressActivityModule_ProvidePresenterFactory create(
      DfuAppProgressActivityModule module, Provider<DfuAppProgressActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DfuAppProgressActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static DfuAppProgressActivityPresenter providePresenter(
      DfuAppProgressActivityModule instance, DfuAppProgressActivity activity,
      ViewModelProvider.Factory viewModelFactory) {
    // Throws NullPointerException with this message when the module returns null, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
