/*
 * Supplies DbGameCompatRepositoryImpl objects to Dagger, combining a DbGameCompatMapper, the
 * AppManager and an ObjectBox BoxStore. The three providers are stored at construction. get
 * resolves them in field order and hands the results to newInstance, which can also be called on
 * its own with instances already in hand.
 */
package com.daltanor.controller.data.database.repository;

import com.daltanor.controller.data.database.entity.mapper.DbGameCompatMapper;
import com.daltanor.controller.data.mobile.AppManager;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class DbGameCompatRepositoryImpl_Factory implements Factory<DbGameCompatRepositoryImpl> {
  /**
   * Holds the DbGameCompatMapper source despite the dbGameSupport name; the constructor, create
   * and newInstance all use this same name for it.
   */
  private final Provider<DbGameCompatMapper> dbGameSupportMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public DbGameCompatRepositoryImpl_Factory(
      Provider<DbGameCompatMapper> dbGameSupportMapperProvider,
      Provider<AppManager> appManagerProvider, Provider<BoxStore> boxStoreProvider) {
    this.dbGameSupportMapperProvider = dbGameSupportMapperProvider;
    this.appManagerProvider = appManagerProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public DbGameCompatRepositoryImpl get() {
    // On every call the providers are queried mapper first, then AppManager, then BoxStore, so
    // each get yields a new repository.
    return newInstance(dbGameSupportMapperProvider.get(), appManagerProvider.get(), boxStoreProvider.get());
  }

  public static DbGameCompatRepositoryImpl_Factory create(
      Provider<DbGameCompatMapper> dbGameSupportMapperProvider, Provider<AppManager> appManagerProvider,
      Provider<BoxStore> boxStoreProvider) {
    return new DbGameCompatRepositoryImpl_Factory(dbGameSupportMapperProvider, appManagerProvider, boxStoreProvider);
  }

  /**
   * Bypasses the providers entirely, and whatever is passed in, null included, reaches the
   * repository constructor unchanged.
   */
  public static DbGameCompatRepositoryImpl newInstance(DbGameCompatMapper dbGameSupportMapper,
      AppManager appManager, BoxStore boxStore) {
    return new DbGameCompatRepositoryImpl(dbGameSupportMapper, appManager, boxStore);
  }
}
