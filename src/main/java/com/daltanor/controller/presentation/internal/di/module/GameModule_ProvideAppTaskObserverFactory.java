/*
 * Produces the AppTaskObserver, which the module builds from a Context, a GameAppInteractor, a
 * GameInteractor and a NetworkRepository. get pulls each from its provider in that order at call
 * time and forwards them to provideAppTaskObserver, and the static method rejects a null result
 * with NullPointerException. create and the constructor only capture the module and providers, so
 * building the factory touches none of the dependencies.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.data.cloud.network.NetworkRepository;
import com.daltanor.controller.domain.interactor.GameAppInteractor;
import com.daltanor.controller.domain.interactor.GameInteractor;
import com.daltanor.controller.presentation.internal.AppTaskObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_ProvideAppTaskObserverFactory implements Factory<AppTaskObserver> {
  private final GameModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GameAppInteractor> gameAppInteractorProvider;

  private final Provider<GameInteractor> gameInteractorProvider;

  /**
   * The network repository is the last input resolved; if any earlier provider fails, it is never
   * requested.
   */
  private final Provider<NetworkRepository> networkRepositoryProvider;

  public GameModule_ProvideAppTaskObserverFactory(GameModule module,
      Provider<Context> contextProvider, Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gameAppInteractorProvider = gameAppInteractorProvider;
    this.gameInteractorProvider = gameInteractorProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  /**
   * Each call gathers the dependencies afresh and this class keeps no observer between calls, so
   * any single-instance behaviour must come from the module or the providers.
   */
  @Override
  public AppTaskObserver get() {
    return provideAppTaskObserver(module, contextProvider.get(), gameAppInteractorProvider.get(), gameInteractorProvider.get(), networkRepositoryProvider.get());
  }

  public static GameModule_ProvideAppTaskObserverFactory create(GameModule module,
      Provider<Context> contextProvider, Provider<GameAppInteractor> gameAppInteractorProvider,
      Provider<GameInteractor> gameInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new GameModule_ProvideAppTaskObserverFactory(module, contextProvider, gameAppInteractorProvider, gameInteractorProvider, networkRepositoryProvider);
  }

  /**
   * Can be used with arguments already in hand and applies the same non-null rule as get.
   */
  public static AppTaskObserver provideAppTaskObserver(GameModule instance, Context context,
      GameAppInteractor gameAppInteractor, GameInteractor gameInteractor,
      NetworkRepository networkRepository) {
    return Preconditions.checkNotNull(instance.provideAppTaskObserver(context, gameAppInteractor, gameInteractor, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
