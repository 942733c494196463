/*
 * Builds DbGameAppRepositoryImpl objects for Dagger from a mapper and an ObjectBox BoxStore.
 * create wraps the two providers in a factory. get asks both providers for a value and passes them
 * to newInstance. newInstance calls the repository constructor directly, so callers that already
 * hold the instances can skip the providers.
 */
package com.daltanor.controller.data.database.repository;

import com.daltanor.controller.data.database.entity.mapper.DbGameAppMapper;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class DbGameAppRepositoryImpl_Factory implements Factory<DbGameAppRepositoryImpl> {
  private final Provider<DbGameAppMapper> dbGameAppMapperProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public DbGameAppRepositoryImpl_Factory(Provider<DbGameAppMapper> dbGameAppMapperProvider,
      Provider<BoxStore> boxStoreProvider) {
    this.dbGameAppMapperProvider = dbGameAppMapperProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public DbGameAppRepositoryImpl get() {
    // Each call asks both providers again and returns a fresh repository, so whether the mapper
    // and store are shared depends only on what the providers hand back.
    return newInstance(dbGameAppMapperProvider.get(), boxStoreProvider.get());
  }

  public static DbGameAppRepositoryImpl_Factory create(
      Provider<DbGameAppMapper> dbGameAppMapperProvider, Provider<BoxStore> boxStoreProvider) {
    return new DbGameAppRepositoryImpl_Factory(dbGameAppMapperProvider, boxStoreProvider);
  }

  /**
   * Argument order must match the repository constructor, and no null checks are made here.
   */
  public static DbGameAppRepositoryImpl newInstance(DbGameAppMapper dbGameAppMapper,
      BoxStore boxStore) {
    return new DbGameAppRepositoryImpl(dbGameAppMapper, boxStore);
  }
}
