/*
 * Provides FeedbackActivityPresenter to Dagger by calling FeedbackActivityModule.providePresenter.
 * On each get() it takes the FeedbackActivity and the ViewModelProvider.Factory from their
 * Providers and passes them on to the module. A null result from the module is turned into an
 * exception, so callers never see null.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackActivityModule_ProvidePresenterFactory implements Factory<FeedbackActivityPresenter> {
  private final FeedbackActivityModule module;

  private final Provider<FeedbackActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FeedbackActivityModule_ProvidePresenterFactory(FeedbackActivityModule module,
      Provider<FeedbackActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public FeedbackActivityPresenter get() {
    // The providers are queried on every call; only the module reference is held from
    // construction.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  /**
   * Stores the arguments through the constructor without reading either provider.
   */
  public static FeedbackActivityModule_ProvidePresenterFactory create(
      FeedbackActivityModule module, Provider<FeedbackActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FeedbackActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static FeedbackActivityPresenter providePresenter(FeedbackActivityModule instance,
      FeedbackActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // Throws NullPointerException with this message when the module yields null, because the
    // binding is non-nullable.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
