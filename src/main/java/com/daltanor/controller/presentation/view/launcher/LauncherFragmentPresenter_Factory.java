/*
 * Builds LauncherFragmentPresenter through its constructor from a device interactor, a game-app
 * interactor, a network repository and a coroutine context provider. get() reads each provider
 * once, in constructor order, and passes the values to newInstance, the only place here that calls
 * the constructor. create() wraps the four providers into a factory. No result is stored, so each
 * get() makes a separate presenter.
 */
package com.daltanor.controller.presentation.view.launcher;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.data.cloud.network.NetworkRepository;
import com.daltanor.controller.domain.interactor.GameAppInteractor;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherFragmentPresenter_Factory implements Factory<LauncherFragmentPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<GameAppInteractor> gameAppInteractorProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Here contextProvider holds the coroutine context provider, not an Android Context.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  public LauncherFragmentPresenter_Factory(Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.gameAppInteractorProvider = gameAppInteractorProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LauncherFragmentPresenter get() {
    // Provider calls run left to right; an exception from one stops the rest and no presenter is
    // built.
    return newInstance(deviceInteractorProvider.get(), gameAppInteractorProvider.get(), networkRepositoryProvider.get(), contextProvider.get());
  }

  public static LauncherFragmentPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new LauncherFragmentPresenter_Factory(deviceInteractorProvider, gameAppInteractorProvider, networkRepositoryProvider, contextProvider);
  }

  /**
   * Accepts resolved dependencies directly, so a caller can build a presenter without going
   * through providers.
   */
  public static LauncherFragmentPresenter newInstance(DeviceInteractor deviceInteractor,
      GameAppInteractor gameAppInteractor, NetworkRepository networkRepository,
      CoroutineContextProvider contextProvider) {
    return new LauncherFragmentPresenter(deviceInteractor, gameAppInteractor, networkRepository, contextProvider);
  }
}
