/*
 * Builds a DbGameRepository from a DbGameMapper, an AppManager and a BoxStore. Each comes from its
 * own provider during get and is forwarded to the module's provideDbGameRepository. The
 * constructor and create only store the providers, so nothing is resolved before get is called. A
 * null result from the module is turned into a NullPointerException carrying a fixed message.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.data.database.entity.mapper.DbGameMapper;
import com.daltanor.controller.data.database.repository.DbGameRepository;
import com.daltanor.controller.data.mobile.AppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class GameDbModule_ProvideDbGameRepositoryFactory implements Factory<DbGameRepository> {
  private final GameDbModule module;

  private final Provider<DbGameMapper> dbGameMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public GameDbModule_ProvideDbGameRepositoryFactory(GameDbModule module,
      Provider<DbGameMapper> dbGameMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<BoxStore> boxStoreProvider) {
    this.module = module;
    this.dbGameMapperProvider = dbGameMapperProvider;
    this.appManagerProvider = appManagerProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  /**
   * Resolves mapper, then AppManager, then store, and then makes one module call. Nothing is
   * remembered, so each call returns whatever the module produces at that moment.
   */
  @Override
  public DbGameRepository get() {
    return provideDbGameRepository(module, dbGameMapperProvider.get(), appManagerProvider.get(), boxStoreProvider.get());
  }

  public static GameDbModule_ProvideDbGameRepositoryFactory create(GameDbModule module,
      Provider<DbGameMapper> dbGameMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<BoxStore> boxStoreProvider) {
    return new GameDbModule_ProvideDbGameRepositoryFactory(module, dbGameMapperProvider, appManagerProvider, boxStoreProvider);
  }

  /**
   * For callers that already hold the three values; it applies the same non-null check as get.
   */
  public static DbGameRepository provideDbGameRepository(GameDbModule instance,
      DbGameMapper dbGameMapper, AppManager appManager, BoxStore boxStore) {
    return Preconditions.checkNotNull(instance.provideDbGameRepository(dbGameMapper, appManager, boxStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
