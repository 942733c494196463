/*
 * Builds AddGameActivityPresenter through its constructor from an app interactor, a game-app
 * interactor, an Android Context and a coroutine context provider. get() resolves the four
 * providers in constructor order and passes them to newInstance, the only place here that calls
 * the constructor. create() wraps the providers into a factory. Each get() produces a new
 * presenter.
 */
package com.daltanor.controller.presentation.view.launcher.add_game;

import android.content.Context;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.domain.interactor.AppInteractor;
import com.daltanor.controller.domain.interactor.GameAppInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddGameActivityPresenter_Factory implements Factory<AddGameActivityPresenter> {
  private final Provider<AppInteractor> appInteractorProvider;

  private final Provider<GameAppInteractor> gameAppInteractorProvider;

  /**
   * Unlike the other presenter factories here, contextProvider supplies an Android Context; the
   * coroutine provider is held in coroutineContextProvider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public AddGameActivityPresenter_Factory(Provider<AppInteractor> appInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider, Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.appInteractorProvider = appInteractorProvider;
    this.gameAppInteractorProvider = gameAppInteractorProvider;
    this.contextProvider = contextProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public AddGameActivityPresenter get() {
    // If any provider throws, the ones after it are skipped and no presenter is built.
    return newInstance(appInteractorProvider.get(), gameAppInteractorProvider.get(), contextProvider.get(), coroutineContextProvider.get());
  }

  public static AddGameActivityPresenter_Factory create(
      Provider<AppInteractor> appInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider, Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new AddGameActivityPresenter_Factory(appInteractorProvider, gameAppInteractorProvider, contextProvider, coroutineContextProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build a presenter without providers.
   */
  public static AddGameActivityPresenter newInstance(AppInteractor appInteractor,
      GameAppInteractor gameAppInteractor, Context context,
      CoroutineContextProvider coroutineContextProvider) {
    return new AddGameActivityPresenter(appInteractor, gameAppInteractor, context, coroutineContextProvider);
  }
}
