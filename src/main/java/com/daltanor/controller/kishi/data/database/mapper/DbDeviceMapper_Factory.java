/*
 * Builds DbDeviceMapper objects. On each call, get() takes a DbDeviceTypeMapper from the stored
 * provider and passes it to newInstance, which runs the constructor, so every get() returns a new
 * mapper.
 */
package com.daltanor.controller.kishi.data.database.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbDeviceMapper_Factory implements Factory<DbDeviceMapper> {
  private final Provider<DbDeviceTypeMapper> typeMapperProvider;

  public DbDeviceMapper_Factory(Provider<DbDeviceTypeMapper> typeMapperProvider) {
    this.typeMapperProvider = typeMapperProvider;
  }

  @Override
  public DbDeviceMapper get() {
    return newInstance(typeMapperProvider.get());
  }

  public static DbDeviceMapper_Factory create(Provider<DbDeviceTypeMapper> typeMapperProvider) {
    return new DbDeviceMapper_Factory(typeMapperProvider);
  }

  public static DbDeviceMapper newInstance(DbDeviceTypeMapper typeMapper) {
    return new DbDeviceMapper(typeMapper);
  }
}
