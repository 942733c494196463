/*
 * Assembles AppInteractorImpl objects for Dagger from an AppMapper, the AppManager and two
 * repository interfaces, one for game apps and one for games. The four providers are kept from
 * construction. get resolves them in declared order and passes the results to newInstance, which
 * calls the interactor constructor. Because the repositories are typed as interfaces, the bindings
 * that feed these providers choose the concrete classes that reach the interactor.
 */
package com.daltanor.controller.domain.interactor;

import com.daltanor.controller.data.database.repository.DbGameAppRepository;
import com.daltanor.controller.data.database.repository.DbGameRepository;
import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.data.mobile.AppMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInteractorImpl_Factory implements Factory<AppInteractorImpl> {
  private final Provider<AppMapper> appMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DbGameAppRepository> dbGameAppRepositoryProvider;

  private final Provider<DbGameRepository> dbGameRepositoryProvider;

  public AppInteractorImpl_Factory(Provider<AppMapper> appMapperProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameRepository> dbGameRepositoryProvider) {
    this.appMapperProvider = appMapperProvider;
    this.appManagerProvider = appManagerProvider;
    this.dbGameAppRepositoryProvider = dbGameAppRepositoryProvider;
    this.dbGameRepositoryProvider = dbGameRepositoryProvider;
  }

  @Override
  public AppInteractorImpl get() {
    // A new interactor is returned on every call, and this factory caches no instance.
    return newInstance(appMapperProvider.get(), appManagerProvider.get(), dbGameAppRepositoryProvider.get(), dbGameRepositoryProvider.get());
  }

  public static AppInteractorImpl_Factory create(
      Provider<AppMapper> appMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameRepository> dbGameRepositoryProvider) {
    return new AppInteractorImpl_Factory(appMapperProvider, appManagerProvider, dbGameAppRepositoryProvider, dbGameRepositoryProvider);
  }

  /**
   * Builds the interactor from explicit instances without touching the providers, and the
   * arguments go straight through without checks.
   */
  public static AppInteractorImpl newInstance(AppMapper appMapper, AppManager appManager,
      DbGameAppRepository dbGameAppRepository, DbGameRepository dbGameRepository) {
    return new AppInteractorImpl(appMapper, appManager, dbGameAppRepository, dbGameRepository);
  }
}
