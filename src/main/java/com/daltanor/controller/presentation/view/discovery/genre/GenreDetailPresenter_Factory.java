/*
 * Builds GenreDetailPresenter through its constructor from a device interactor, a game interactor,
 * a game-app interactor and a coroutine context provider. get() resolves the four providers and
 * passes the results to newInstance, the only place here that calls the constructor. create()
 * builds the factory itself from the same four providers. Nothing is cached, so each get() returns
 * a new presenter.
 */
package com.daltanor.controller.presentation.view.discovery.genre;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.domain.interactor.GameAppInteractor;
import com.daltanor.controller.domain.interactor.GameInteractor;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreDetailPresenter_Factory implements Factory<GenreDetailPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<GameInteractor> gameInteractorProvider;

  private final Provider<GameAppInteractor> gameAppInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public GenreDetailPresenter_Factory(Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.gameInteractorProvider = gameInteractorProvider;
    this.gameAppInteractorProvider = gameAppInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GenreDetailPresenter get() {
    // Java evaluates the arguments left to right, in constructor order, so if one provider throws,
    // the later providers are not called and no presenter is made.
    return newInstance(deviceInteractorProvider.get(), gameInteractorProvider.get(), gameAppInteractorProvider.get(), contextProvider.get());
  }

  public static GenreDetailPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new GenreDetailPresenter_Factory(deviceInteractorProvider, gameInteractorProvider, gameAppInteractorProvider, contextProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding the dependencies can build a
   * presenter without providers.
   */
  public static GenreDetailPresenter newInstance(DeviceInteractor deviceInteractor,
      GameInteractor gameInteractor, GameAppInteractor gameAppInteractor,
      CoroutineContextProvider contextProvider) {
    return new GenreDetailPresenter(deviceInteractor, gameInteractor, gameAppInteractor, contextProvider);
  }
}
