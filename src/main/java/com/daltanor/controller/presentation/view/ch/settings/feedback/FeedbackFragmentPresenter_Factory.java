/*
 * Builds FeedbackFragmentPresenter from a CoroutineContextProvider and a SharedPrefRepository,
 * each taken from a Provider on every get(). newInstance calls the presenter constructor directly,
 * so each get() yields a separate presenter. Unlike the other presenters here, this one takes no
 * DeviceInteractor.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.data.common.repository.SharedPrefRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackFragmentPresenter_Factory implements Factory<FeedbackFragmentPresenter> {
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<SharedPrefRepository> sharedPrefRepositoryProvider;

  public FeedbackFragmentPresenter_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefRepositoryProvider = sharedPrefRepositoryProvider;
  }

  @Override
  public FeedbackFragmentPresenter get() {
    // The coroutine context provider comes first, then the repository, matching the constructor
    // order.
    return newInstance(contextProvider.get(), sharedPrefRepositoryProvider.get());
  }

  public static FeedbackFragmentPresenter_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider) {
    return new FeedbackFragmentPresenter_Factory(contextProvider, sharedPrefRepositoryProvider);
  }

  /**
   * Builds the presenter without a factory instance; the caller supplies both dependencies.
   */
  public static FeedbackFragmentPresenter newInstance(CoroutineContextProvider contextProvider,
      SharedPrefRepository sharedPrefRepository) {
    return new FeedbackFragmentPresenter(contextProvider, sharedPrefRepository);
  }
}
