/*
 * Lets Dagger obtain a FeedbackFragmentPresenter by calling
 * FeedbackFragmentModule.providePresenter. Each get() reads the current FeedbackFragment and
 * ViewModelProvider.Factory from their Providers and hands both to the module. A null result from
 * the module raises an exception instead of being returned.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackFragmentModule_ProvidePresenterFactory implements Factory<FeedbackFragmentPresenter> {
  private final FeedbackFragmentModule module;

  private final Provider<FeedbackFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FeedbackFragmentModule_ProvidePresenterFactory(FeedbackFragmentModule module,
      Provider<FeedbackFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public FeedbackFragmentPresenter get() {
    // Takes the fragment, not an activity, as the first argument; both providers are read on every
    // call.
    return providePresenter(module, fragmentProvider.get(), viewModelFactoryProvider.get());
  }

  /**
   * Equivalent to the constructor; the providers are kept unread until get().
   */
  public static FeedbackFragmentModule_ProvidePresenterFactory create(
      FeedbackFragmentModule module, Provider<FeedbackFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FeedbackFragmentModule_ProvidePresenterFactory(module, fragmentProvider, viewModelFactoryProvider);
  }

  public static FeedbackFragmentPresenter providePresenter(FeedbackFragmentModule instance,
      FeedbackFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    // A null from the module becomes a NullPointerException with this message, since the binding
    // is not @Nullable.
    return Preconditions.checkNotNull(instance.providePresenter(fragment, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
