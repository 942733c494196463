/*
 * Creates GameInteractorImpl objects for Dagger from a database game repository, a cloud game
 * repository, a shared-preference repository, the AppManager and an Android Context. The
 * constructor stores five providers. get draws one value from each, left to right, and passes them
 * to newInstance, which calls the interactor constructor. Nothing is cached here, so every get
 * yields a separate interactor whose dependencies are whatever the providers return.
 */
package com.daltanor.controller.domain.interactor;

import android.content.Context;

import com.daltanor.controller.data.cloud.repository.CldGameRepository;
import com.daltanor.controller.data.common.repository.SharedPrefRepository;
import com.daltanor.controller.data.database.repository.DbGameRepository;
import com.daltanor.controller.data.mobile.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameInteractorImpl_Factory implements Factory<GameInteractorImpl> {
  private final Provider<DbGameRepository> dbGameRepositoryProvider;

  private final Provider<CldGameRepository> cldGameRepositoryProvider;

  private final Provider<SharedPrefRepository> sharedPrefRepositoryProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Context> contextProvider;

  public GameInteractorImpl_Factory(Provider<DbGameRepository> dbGameRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<AppManager> appManagerProvider, Provider<Context> contextProvider) {
    this.dbGameRepositoryProvider = dbGameRepositoryProvider;
    this.cldGameRepositoryProvider = cldGameRepositoryProvider;
    this.sharedPrefRepositoryProvider = sharedPrefRepositoryProvider;
    this.appManagerProvider = appManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameInteractorImpl get() {
    // Arguments are evaluated left to right, so if an earlier provider throws, the later providers
    // are never queried.
    return newInstance(dbGameRepositoryProvider.get(), cldGameRepositoryProvider.get(), sharedPrefRepositoryProvider.get(), appManagerProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the providers, and nothing is resolved until get runs.
   */
  public static GameInteractorImpl_Factory create(Provider<DbGameRepository> dbGameRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<AppManager> appManagerProvider, Provider<Context> contextProvider) {
    return new GameInteractorImpl_Factory(dbGameRepositoryProvider, cldGameRepositoryProvider, sharedPrefRepositoryProvider, appManagerProvider, contextProvider);
  }

  /**
   * Direct construction path for callers that already hold all five dependencies, and the
   * parameter order must match the GameInteractorImpl constructor.
   */
  public static GameInteractorImpl newInstance(DbGameRepository dbGameRepository,
      CldGameRepository cldGameRepository, SharedPrefRepository sharedPrefRepository,
      AppManager appManager, Context context) {
    return new GameInteractorImpl(dbGameRepository, cldGameRepository, sharedPrefRepository, appManager, context);
  }
}
