/*
 * Supplies GameInteractor instances by resolving five providers (database and cloud game
 * repositories, shared preferences, AppManager and Context) and passing their values to
 * GameModule.provideGameInteractor. get() resolves them again on every call and delegates to the
 * static provideGameInteractor, which turns a null module result into an exception.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.data.cloud.repository.CldGameRepository;
import com.daltanor.controller.data.common.repository.SharedPrefRepository;
import com.daltanor.controller.data.database.repository.DbGameRepository;
import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.domain.interactor.GameInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_ProvideGameInteractorFactory implements Factory<GameInteractor> {
  private final GameModule module;

  private final Provider<DbGameRepository> dbGameRepositoryProvider;

  private final Provider<CldGameRepository> cldGameRepositoryProvider;

  private final Provider<SharedPrefRepository> sharedPrefRepositoryProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only records the providers; resolving them is deferred to get(), so constructing the factory
   * touches no repository.
   */
  public GameModule_ProvideGameInteractorFactory(GameModule module,
      Provider<DbGameRepository> dbGameRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<AppManager> appManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.dbGameRepositoryProvider = dbGameRepositoryProvider;
    this.cldGameRepositoryProvider = cldGameRepositoryProvider;
    this.sharedPrefRepositoryProvider = sharedPrefRepositoryProvider;
    this.appManagerProvider = appManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameInteractor get() {
    // Resolves all five dependencies on each call, so this factory reuses no instance itself; any
    // reuse comes from the providers it was given.
    return provideGameInteractor(module, dbGameRepositoryProvider.get(), cldGameRepositoryProvider.get(), sharedPrefRepositoryProvider.get(), appManagerProvider.get(), contextProvider.get());
  }

  public static GameModule_ProvideGameInteractorFactory create(GameModule module,
      Provider<DbGameRepository> dbGameRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<AppManager> appManagerProvider, Provider<Context> contextProvider) {
    return new GameModule_ProvideGameInteractorFactory(module, dbGameRepositoryProvider, cldGameRepositoryProvider, sharedPrefRepositoryProvider, appManagerProvider, contextProvider);
  }

  /**
   * Callable without a factory instance when the caller already holds the dependencies; a null
   * from the module raises NullPointerException with the message below instead of being returned.
   */
  public static GameInteractor provideGameInteractor(GameModule instance,
      DbGameRepository dbGameRepository, CldGameRepository cldGameRepository,
      SharedPrefRepository sharedPrefRepository, AppManager appManager, Context context) {
    return Preconditions.checkNotNull(instance.provideGameInteractor(dbGameRepository, cldGameRepository, sharedPrefRepository, appManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
