/*
 * Supplies a DfuAppActivityPresenter by passing the current DfuAppActivity and a
 * ViewModelProvider.Factory to DfuAppActivityModule.providePresenter. The module instance given at
 * construction is reused for every call. Each get() call resolves both providers again and calls
 * the module again, so no presenter is cached here. A null result from the module is rejected with
 * an exception.
 */
package com.daltanor.controller.presentation.view.ch;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DfuAppActivityModule_ProvidePresenterFactory implements Factory<DfuAppActivityPresenter> {
  private final DfuAppActivityModule module;

  private final Provider<DfuAppActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DfuAppActivityModule_ProvidePresenterFactory(DfuAppActivityModule module,
      Provider<DfuAppActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public DfuAppActivityPresenter get() {
    // The activity is resolved first, then the view-model factory; a failure in either stops the
    // call before the module runs.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static DfuAppActivityModule_ProvidePresenterFactory create(DfuAppActivityModule module,
      Provider<DfuAppActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DfuAppActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static DfuAppActivityPresenter providePresenter(DfuAppActivityModule instance,
      DfuAppActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // so get() never returns null.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
