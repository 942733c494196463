/*
 * Supplies a HomeActivityPresenter by handing the current HomeActivity and a
 * ViewModelProvider.Factory to HomeActivityModule.providePresenter. The module holds the
 * construction logic, and this class only fetches the two arguments and checks the result. Each
 * get() call resolves both providers again and calls the module again, so any reuse of a presenter
 * has to come from the caller, for example a Lazy wrapper.
 */
package com.daltanor.controller.presentation.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeActivityModule_ProvidePresenterFactory implements Factory<HomeActivityPresenter> {
  private final HomeActivityModule module;

  private final Provider<HomeActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HomeActivityModule_ProvidePresenterFactory(HomeActivityModule module,
      Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public HomeActivityPresenter get() {
    // The activity is resolved before the view-model factory, matching the argument order; if
    // either provider throws, the module is never called.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static HomeActivityModule_ProvidePresenterFactory create(HomeActivityModule module,
      Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HomeActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static HomeActivityPresenter providePresenter(HomeActivityModule instance,
      HomeActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get() never hands back null.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
