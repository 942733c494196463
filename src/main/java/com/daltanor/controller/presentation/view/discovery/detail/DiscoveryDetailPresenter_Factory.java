/*
 * Creates DiscoveryDetailPresenter instances from five dependencies: an app manager, a game
 * interactor, a game-app interactor, an Android Context and a coroutine context provider. The
 * constructor and create() keep one provider per dependency. get() resolves all five in that order
 * on every call and passes them to newInstance, which calls the presenter constructor. No
 * presenter is cached in this class.
 */
package com.daltanor.controller.presentation.view.discovery.detail;

import android.content.Context;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.domain.interactor.GameAppInteractor;
import com.daltanor.controller.domain.interactor.GameInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryDetailPresenter_Factory implements Factory<DiscoveryDetailPresenter> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<GameInteractor> gameInteractorProvider;

  private final Provider<GameAppInteractor> gameAppInteractorProvider;

  /**
   * Despite its name, this field holds the Android Context. The coroutine provider is in
   * coroutineContextProvider, so the two must not be confused when parameters change.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public DiscoveryDetailPresenter_Factory(Provider<AppManager> appManagerProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider, Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.appManagerProvider = appManagerProvider;
    this.gameInteractorProvider = gameInteractorProvider;
    this.gameAppInteractorProvider = gameAppInteractorProvider;
    this.contextProvider = contextProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public DiscoveryDetailPresenter get() {
    // All five providers are resolved on every call, and an exception from any of them stops the
    // presenter from being built.
    return newInstance(appManagerProvider.get(), gameInteractorProvider.get(), gameAppInteractorProvider.get(), contextProvider.get(), coroutineContextProvider.get());
  }

  public static DiscoveryDetailPresenter_Factory create(Provider<AppManager> appManagerProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider, Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new DiscoveryDetailPresenter_Factory(appManagerProvider, gameInteractorProvider, gameAppInteractorProvider, contextProvider, coroutineContextProvider);
  }

  public static DiscoveryDetailPresenter newInstance(AppManager appManager,
      GameInteractor gameInteractor, GameAppInteractor gameAppInteractor, Context context,
      CoroutineContextProvider coroutineContextProvider) {
    // Arguments are passed in the same order as the parameters, and the presenter constructor must
    // accept them in exactly this sequence.
    return new DiscoveryDetailPresenter(appManager, gameInteractor, gameAppInteractor, context, coroutineContextProvider);
  }
}
