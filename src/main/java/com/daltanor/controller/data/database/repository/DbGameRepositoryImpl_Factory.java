/*
 * Supplies DbGameRepositoryImpl objects to Dagger from a DbGameMapper, the AppManager and an
 * ObjectBox BoxStore. The constructor or create stores the providers. get pulls one value from
 * each and forwards them to newInstance, and only newInstance makes the constructor call.
 */
package com.daltanor.controller.data.database.repository;

import com.daltanor.controller.data.database.entity.mapper.DbGameMapper;
import com.daltanor.controller.data.mobile.AppManager;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class DbGameRepositoryImpl_Factory implements Factory<DbGameRepositoryImpl> {
  private final Provider<DbGameMapper> dbGameMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public DbGameRepositoryImpl_Factory(Provider<DbGameMapper> dbGameMapperProvider,
      Provider<AppManager> appManagerProvider, Provider<BoxStore> boxStoreProvider) {
    this.dbGameMapperProvider = dbGameMapperProvider;
    this.appManagerProvider = appManagerProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public DbGameRepositoryImpl get() {
    // Every call builds a new repository, and the providers, not this factory, decide whether the
    // mapper, manager or store are shared across repositories.
    return newInstance(dbGameMapperProvider.get(), appManagerProvider.get(), boxStoreProvider.get());
  }

  public static DbGameRepositoryImpl_Factory create(
      Provider<DbGameMapper> dbGameMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<BoxStore> boxStoreProvider) {
    return new DbGameRepositoryImpl_Factory(dbGameMapperProvider, appManagerProvider, boxStoreProvider);
  }

  /**
   * Parameter order mirrors the repository constructor, so reordering one requires reordering the
   * other.
   */
  public static DbGameRepositoryImpl newInstance(DbGameMapper dbGameMapper, AppManager appManager,
      BoxStore boxStore) {
    return new DbGameRepositoryImpl(dbGameMapper, appManager, boxStore);
  }
}
