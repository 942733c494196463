/*
 * Creates DbDeviceRepositoryImpl objects from two dependencies, a DbDeviceMapper and an ObjectBox
 * BoxStore. The factory stores one provider for each and resolves both only when get() runs. It
 * then forwards them to newInstance, which runs the constructor, so every get() builds a new
 * repository.
 */
package com.daltanor.controller.kishi.data.database.repository;

import com.daltanor.controller.kishi.data.database.mapper.DbDeviceMapper;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class DbDeviceRepositoryImpl_Factory implements Factory<DbDeviceRepositoryImpl> {
  private final Provider<DbDeviceMapper> dbDeviceMapperProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public DbDeviceRepositoryImpl_Factory(Provider<DbDeviceMapper> dbDeviceMapperProvider,
      Provider<BoxStore> boxStoreProvider) {
    this.dbDeviceMapperProvider = dbDeviceMapperProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public DbDeviceRepositoryImpl get() {
    // The mapper provider is asked before the box store provider, so any side effects of those
    // providers happen in that order.
    return newInstance(dbDeviceMapperProvider.get(), boxStoreProvider.get());
  }

  public static DbDeviceRepositoryImpl_Factory create(
      Provider<DbDeviceMapper> dbDeviceMapperProvider, Provider<BoxStore> boxStoreProvider) {
    return new DbDeviceRepositoryImpl_Factory(dbDeviceMapperProvider, boxStoreProvider);
  }

  public static DbDeviceRepositoryImpl newInstance(DbDeviceMapper dbDeviceMapper,
      BoxStore boxStore) {
    return new DbDeviceRepositoryImpl(dbDeviceMapper, boxStore);
  }
}
