/*
 * Fills the three injectable fields of a GameDataService that the framework created itself,
 * instead of passing them through a constructor. injectMembers pulls one value from each provider,
 * in the order app interactor, game interactor, network repository, and hands each value to a
 * static setter that writes the field directly. Each call to injectMembers asks the providers
 * again, so reinjecting an instance can replace its earlier values.
 */
package com.daltanor.controller.presentation.internal;

import com.daltanor.controller.data.cloud.network.NetworkRepository;
import com.daltanor.controller.domain.interactor.GameAppInteractor;
import com.daltanor.controller.domain.interactor.GameInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDataService_MembersInjector implements MembersInjector<GameDataService> {
  private final Provider<GameAppInteractor> gameAppInteractorProvider;

  private final Provider<GameInteractor> gameInteractorProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Holds the providers without calling them, so no dependency is built until injectMembers runs.
   */
  public GameDataService_MembersInjector(
      Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.gameAppInteractorProvider = gameAppInteractorProvider;
    this.gameInteractorProvider = gameInteractorProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  /**
   * Static entry point that component code uses to build this injector from its own providers.
   */
  public static MembersInjector<GameDataService> create(
      Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new GameDataService_MembersInjector(
        gameAppInteractorProvider, gameInteractorProvider, networkRepositoryProvider);
  }

  @Override
  public void injectMembers(GameDataService instance) {
    // Each provider is asked once per injection. The setters write the service's fields from
    // another class, so those fields cannot be private.
    injectGameAppInteractor(instance, gameAppInteractorProvider.get());
    injectGameInteractor(instance, gameInteractorProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
  }

  public static void injectGameAppInteractor(
      GameDataService instance, GameAppInteractor gameAppInteractor) {
    instance.gameAppInteractor = gameAppInteractor;
  }

  public static void injectGameInteractor(
      GameDataService instance, GameInteractor gameInteractor) {
    instance.gameInteractor = gameInteractor;
  }

  public static void injectNetworkRepository(
      GameDataService instance, NetworkRepository networkRepository) {
    instance.networkRepository = networkRepository;
  }
}
