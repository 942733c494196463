/*
 * Assembles an AppInteractor from an AppMapper, an AppManager, a DbGameAppRepository and a
 * DbGameRepository. The constructor and create only keep the providers. get resolves all four in
 * declaration order and passes them to the module's provideAppInteractor, and the result is
 * checked for null before it is returned. Because the repositories arrive through providers,
 * obtaining them waits until get runs rather than happening when this factory is built.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.data.database.repository.DbGameAppRepository;
import com.daltanor.controller.data.database.repository.DbGameRepository;
import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.data.mobile.AppMapper;
import com.daltanor.controller.domain.interactor.AppInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_ProvideAppInteractorFactory implements Factory<AppInteractor> {
  private final GameModule module;

  private final Provider<AppMapper> appMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Both repository providers are resolved after the mapper and AppManager, so an exception from
   * an earlier provider stops the later ones from being called.
   */
  private final Provider<DbGameAppRepository> dbGameAppRepositoryProvider;

  private final Provider<DbGameRepository> dbGameRepositoryProvider;

  public GameModule_ProvideAppInteractorFactory(GameModule module,
      Provider<AppMapper> appMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameRepository> dbGameRepositoryProvider) {
    this.module = module;
    this.appMapperProvider = appMapperProvider;
    this.appManagerProvider = appManagerProvider;
    this.dbGameAppRepositoryProvider = dbGameAppRepositoryProvider;
    this.dbGameRepositoryProvider = dbGameRepositoryProvider;
  }

  @Override
  public AppInteractor get() {
    // Makes four provider calls and then one module call per invocation. No value is remembered,
    // so repeated calls can yield different interactors unless the providers and module return
    // shared instances.
    return provideAppInteractor(module, appMapperProvider.get(), appManagerProvider.get(), dbGameAppRepositoryProvider.get(), dbGameRepositoryProvider.get());
  }

  public static GameModule_ProvideAppInteractorFactory create(GameModule module,
      Provider<AppMapper> appMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameRepository> dbGameRepositoryProvider) {
    return new GameModule_ProvideAppInteractorFactory(module, appMapperProvider, appManagerProvider, dbGameAppRepositoryProvider, dbGameRepositoryProvider);
  }

  /**
   * The order mapper, manager, app repository, game repository mirrors the module method, and a
   * null from the module yields NullPointerException.
   */
  public static AppInteractor provideAppInteractor(GameModule instance, AppMapper appMapper,
      AppManager appManager, DbGameAppRepository dbGameAppRepository,
      DbGameRepository dbGameRepository) {
    return Preconditions.checkNotNull(instance.provideAppInteractor(appMapper, appManager, dbGameAppRepository, dbGameRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
