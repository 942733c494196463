/*
 * Builds a HomeActivityPresenter directly through its constructor from a GameAppInteractor and a
 * CoroutineContextProvider, with no module involved. create wraps the two providers so that every
 * get() call resolves them and makes a new presenter. newInstance lets a caller that already holds
 * both values skip the providers.
 */
package com.daltanor.controller.presentation.view;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.domain.interactor.GameAppInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeActivityPresenter_Factory implements Factory<HomeActivityPresenter> {
  private final Provider<GameAppInteractor> gameInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public HomeActivityPresenter_Factory(Provider<GameAppInteractor> gameInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.gameInteractorProvider = gameInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeActivityPresenter get() {
    // The interactor is fetched first and the context provider second, matching the constructor's
    // parameter order; nothing is cached between calls.
    return newInstance(gameInteractorProvider.get(), contextProvider.get());
  }

  public static HomeActivityPresenter_Factory create(
      Provider<GameAppInteractor> gameInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new HomeActivityPresenter_Factory(gameInteractorProvider, contextProvider);
  }

  public static HomeActivityPresenter newInstance(GameAppInteractor gameInteractor,
      CoroutineContextProvider contextProvider) {
    return new HomeActivityPresenter(gameInteractor, contextProvider);
  }
}
