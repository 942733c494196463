/*
 * Builds GameAppInteractorImpl objects for Dagger from eight dependencies: two mappers, the
 * AppManager, database repositories for game apps and compatibility, a cloud game repository, a
 * shared-preference repository and an Android Context. Each dependency arrives through its own
 * provider, stored once at construction. get resolves all eight in a fixed order and forwards them
 * to newInstance, which performs the constructor call. Changing a constructor parameter means
 * changing the fields and the constructor, create and newInstance signatures together, because
 * argument positions must line up everywhere.
 */
package com.daltanor.controller.domain.interactor;

import android.content.Context;

import com.daltanor.controller.data.cloud.repository.CldGameRepository;
import com.daltanor.controller.data.common.GameAppMapper;
import com.daltanor.controller.data.common.repository.SharedPrefRepository;
import com.daltanor.controller.data.database.repository.DbGameAppRepository;
import com.daltanor.controller.data.database.repository.DbGameCompatRepository;
import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.data.mobile.AppMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory keeps no state besides its providers, so one instance can serve repeated get calls.
 */
public final class GameAppInteractorImpl_Factory implements Factory<GameAppInteractorImpl> {
  private final Provider<AppMapper> appMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<GameAppMapper> gameAppMapperProvider;

  private final Provider<DbGameAppRepository> dbGameAppRepositoryProvider;

  private final Provider<DbGameCompatRepository> dbGameCompatRepositoryProvider;

  private final Provider<CldGameRepository> cldGameRepositoryProvider;

  private final Provider<SharedPrefRepository> sharedPrefRepositoryProvider;

  /**
   * Typed as the general Android Context, so which Context arrives depends on the binding behind
   * this provider.
   */
  private final Provider<Context> contextProvider;

  public GameAppInteractorImpl_Factory(Provider<AppMapper> appMapperProvider,
      Provider<AppManager> appManagerProvider, Provider<GameAppMapper> gameAppMapperProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameCompatRepository> dbGameCompatRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<Context> contextProvider) {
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
  public GameAppInteractorImpl get() {
    // Resolution order is appMapper, appManager, gameAppMapper, the two database repositories, the
    // cloud repository, shared preferences, then Context. If a provider throws, the later ones are
    // never queried and no interactor is built.
    return newInstance(appMapperProvider.get(), appManagerProvider.get(), gameAppMapperProvider.get(), dbGameAppRepositoryProvider.get(), dbGameCompatRepositoryProvider.get(), cldGameRepositoryProvider.get(), sharedPrefRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that wraps the eight providers without resolving any of them, so values are
   * fetched only when get is called.
   */
  public static GameAppInteractorImpl_Factory create(Provider<AppMapper> appMapperProvider,
      Provider<AppManager> appManagerProvider, Provider<GameAppMapper> gameAppMapperProvider,
      Provider<DbGameAppRepository> dbGameAppRepositoryProvider,
      Provider<DbGameCompatRepository> dbGameCompatRepositoryProvider,
      Provider<CldGameRepository> cldGameRepositoryProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider,
      Provider<Context> contextProvider) {
    return new GameAppInteractorImpl_Factory(appMapperProvider, appManagerProvider, gameAppMapperProvider, dbGameAppRepositoryProvider, dbGameCompatRepositoryProvider, cldGameRepositoryProvider, sharedPrefRepositoryProvider, contextProvider);
  }

  public static GameAppInteractorImpl newInstance(AppMapper appMapper, AppManager appManager,
      GameAppMapper gameAppMapper, DbGameAppRepository dbGameAppRepository,
      DbGameCompatRepository dbGameCompatRepository, CldGameRepository cldGameRepository,
      SharedPrefRepository sharedPrefRepository, Context context) {
    return new GameAppInteractorImpl(appMapper, appManager, gameAppMapper, dbGameAppRepository, dbGameCompatRepository, cldGameRepository, sharedPrefRepository, context);
  }
}
