/*
 * Supplies GameAppInteractor instances to the dependency graph by reading one value from each of
 * eight providers and passing them, in a fixed order, to GameModule.provideGameAppInteractor. The
 * constructor or create stores the module and the providers, and each get() call then resolves
 * every provider again and delegates to the static provideGameAppInteractor, which rejects a null
 * result. Nothing is cached here, so whether callers share one interactor depends on the providers
 * and on any scoping placed around this factory.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.data.cloud.repository.CldGameRepository;
import com.daltanor.controller.data.common.GameAppMapper;
import com.daltanor.controller.data.common.repository.SharedPrefRepository;
import com.daltanor.controller.data.database.repository.DbGameAppRepository;
import com.daltanor.controller.data.database.repository.DbGameCompatRepository;
import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.data.mobile.AppMapper;
import com.daltanor.controller.domain.interactor.GameAppInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_ProvideGameAppInteractorFactory implements Factory<GameAppInteractor> {
  /**
   * Module whose provideGameAppInteractor method builds the result; it is held for the factory's
   * whole life and never replaced.
   */
  private final GameModule module;

  private final Provider<AppMapper> appMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<GameAppMapper> gameAppMapperProvider;

  private final Provider<DbGameAppRepository> dbGameAppRepositoryProvider;

  private final Provider<DbGameCompatRepository> dbGameCompatRepositoryProvider;

  private final Provider<CldGameRepository> cldGameRepositoryProvider;

  private final Provider<SharedPrefRepository> sharedPrefRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get() runs;
   * the argument order must match create and the static provide method.
   */
  public GameModule_ProvideGameAppInteractorFactory(GameModule module,
      Provider<AppMapper> appMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<GameAppMapper> gameAppMapperProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameCompatRepository> dbGameCompatRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.appMapperProvider = appMapperProvider;
    this.appManagerProvider = appManagerProvider;
    this.gameAppMapperProvider = gameAppMapperProvider;
    this.dbGameAppRepositoryProvider = dbGameAppRepositoryProvider;
    this.dbGameCompatRepositoryProvider = dbGameCompatRepositoryProvider;
    this.cldGameRepositoryProvider = cldGameRepositoryProvider;
    this.sharedPrefRepositoryProvider = sharedPrefRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameAppInteractor get() {
    // Each provider's get() runs in argument order on every call, so a provider that builds new
    // objects yields a fresh set of dependencies for each interactor.
    return provideGameAppInteractor(module, appMapperProvider.get(), appManagerProvider.get(), gameAppMapperProvider.get(), dbGameAppRepositoryProvider.get(), dbGameCompatRepositoryProvider.get(), cldGameRepositoryProvider.get(), sharedPrefRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that can be called in place of the constructor; it only forwards the same
   * nine arguments unchanged.
   */
  public static GameModule_ProvideGameAppInteractorFactory create(GameModule module,
      Provider<AppMapper> appMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<GameAppMapper> gameAppMapperProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameCompatRepository> dbGameCompatRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<Context> contextProvider) {
    return new GameModule_ProvideGameAppInteractorFactory(module, appMapperProvider, appManagerProvider, gameAppMapperProvider, dbGameAppRepositoryProvider, dbGameCompatRepositoryProvider, cldGameRepositoryProvider, sharedPrefRepositoryProvider, contextProvider);
  }

  public static GameAppInteractor provideGameAppInteractor(GameModule instance,
      AppMapper appMapper, AppManager appManager, GameAppMapper gameAppMapper,
      DbGameAppRepository dbGameAppRepository, DbGameCompatRepository dbGameCompatRepository,
      CldGameRepository cldGameRepository, SharedPrefRepository sharedPrefRepository,
      Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // method returns null, because the binding is not marked @Nullable; a non-null result is
    // returned as is.
    return Preconditions.checkNotNull(instance.provideGameAppInteractor(appMapper, appManager, gameAppMapper, dbGameAppRepository, dbGameCompatRepository, cldGameRepository, sharedPrefRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
