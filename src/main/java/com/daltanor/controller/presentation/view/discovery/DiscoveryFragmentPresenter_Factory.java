/*
 * Creates a DiscoveryFragmentPresenter from a game interactor and a coroutine context provider,
 * each taken from a stored provider. get() resolves both on every call and passes them to
 * newInstance, which calls the presenter constructor. No instance is kept here, so sharing depends
 * on scoping set up elsewhere.
 */
package com.daltanor.controller.presentation.view.discovery;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.domain.interactor.GameInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryFragmentPresenter_Factory implements Factory<DiscoveryFragmentPresenter> {
  private final Provider<GameInteractor> gameInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public DiscoveryFragmentPresenter_Factory(Provider<GameInteractor> gameInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.gameInteractorProvider = gameInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DiscoveryFragmentPresenter get() {
    // The game interactor is resolved before the coroutine context provider. An exception from
    // either provider propagates out of get().
    return newInstance(gameInteractorProvider.get(), contextProvider.get());
  }

  public static DiscoveryFragmentPresenter_Factory create(
      Provider<GameInteractor> gameInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new DiscoveryFragmentPresenter_Factory(gameInteractorProvider, contextProvider);
  }

  /**
   * Lets callers that already hold both dependencies construct the presenter without provider
   * wrappers.
   */
  public static DiscoveryFragmentPresenter newInstance(GameInteractor gameInteractor,
      CoroutineContextProvider contextProvider) {
    return new DiscoveryFragmentPresenter(gameInteractor, contextProvider);
  }
}
