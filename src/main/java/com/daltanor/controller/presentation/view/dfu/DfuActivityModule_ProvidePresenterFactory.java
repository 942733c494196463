/*
 * Supplies a DfuActivityPresenter by passing the work to the held DfuActivityModule. Each get()
 * call resolves a fresh activity and view-model factory from the two providers and hands them,
 * with the module, to the static providePresenter. That method rejects a null result. The
 * constructor and create() only store the three references, so nothing is resolved until get()
 * runs.
 */
package com.daltanor.controller.presentation.view.dfu;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DfuActivityModule_ProvidePresenterFactory implements Factory<DfuActivityPresenter> {
  private final DfuActivityModule module;

  private final Provider<DfuActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DfuActivityModule_ProvidePresenterFactory(DfuActivityModule module,
      Provider<DfuActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public DfuActivityPresenter get() {
    // The activity is resolved before the view-model factory, and both are resolved again on every
    // call because this class caches nothing.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static DfuActivityModule_ProvidePresenterFactory create(DfuActivityModule module,
      Provider<DfuActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DfuActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static DfuActivityPresenter providePresenter(DfuActivityModule instance,
      DfuActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // If the module method returns null, this throws a NullPointerException with the given
    // message, so null never reaches an injection site.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
