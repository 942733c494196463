/*
 * Injects GamepadApplication's dependency fields from its providers. A component builds it through
 * create, then calls injectMembers on the application instance, which asks each provider for a
 * value and writes it straight into the matching field. The static inject methods set one field
 * each and can also be called directly with a value already in hand. The fields are written by
 * plain assignment, so the application must expose them as non-private fields.
 */
package com.daltanor.controller;

import com.daltanor.controller.data.cloud.network.NetworkRepository;
import com.daltanor.controller.data.cloud.network.NetworkStateManager;
import com.daltanor.controller.domain.interactor.GameAppInteractor;
import com.daltanor.controller.domain.interactor.GameInteractor;
import com.daltanor.controller.presentation.internal.AppTaskObserver;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the six dependency fields of the GamepadApplication.
 */
public final class GamepadApplication_MembersInjector implements MembersInjector<GamepadApplication> {
  /**
   * Each provider is asked again on each injectMembers call; whether that yields a shared or a new
   * object depends on how the provider is bound.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppTaskObserver> appTaskObserverProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<GameInteractor> gameInteractorProvider;

  private final Provider<GameAppInteractor> gameAppInteractorProvider;

  /**
   * Keeps the providers only; no dependency is fetched until injectMembers runs.
   */
  public GamepadApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppTaskObserver> appTaskObserverProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appTaskObserverProvider = appTaskObserverProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameInteractorProvider = gameInteractorProvider;
    this.gameAppInteractorProvider = gameAppInteractorProvider;
  }

  /**
   * Returns a new injector on each call; nothing is cached here.
   */
  public static MembersInjector<GamepadApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppTaskObserver> appTaskObserverProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<GameAppInteractor> gameAppInteractorProvider) {
    return new GamepadApplication_MembersInjector(
        androidInjectorProvider, appTaskObserverProvider, networkRepositoryProvider,
        networkStateManagerProvider, gameInteractorProvider, gameAppInteractorProvider);
  }

  /**
   * Fields are set in the listed order, androidInjector first; if one provider throws, the fields
   * after it stay unset.
   */
  @Override
  public void injectMembers(GamepadApplication instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAppTaskObserver(instance, appTaskObserverProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
    injectNetworkStateManager(instance, networkStateManagerProvider.get());
    injectGameInteractor(instance, gameInteractorProvider.get());
    injectGameAppInteractor(instance, gameAppInteractorProvider.get());
  }

  /**
   * Assigns without a null check, so a null value is stored as is.
   */
  public static void injectAndroidInjector(
      GamepadApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectAppTaskObserver(
      GamepadApplication instance, AppTaskObserver appTaskObserver) {
    instance.appTaskObserver = appTaskObserver;
  }

  public static void injectNetworkRepository(
      GamepadApplication instance, NetworkRepository networkRepository) {
    instance.networkRepository = networkRepository;
  }

  public static void injectNetworkStateManager(
      GamepadApplication instance, NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }

  public static void injectGameInteractor(
      GamepadApplication instance, GameInteractor gameInteractor) {
    instance.gameInteractor = gameInteractor;
  }

  public static void injectGameAppInteractor(
      GamepadApplication instance, GameAppInteractor gameAppInteractor) {
    instance.gameAppInteractor = gameAppInteractor;
  }
}
