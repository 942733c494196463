/*
 * Supplies DeviceMapper objects for dependency injection. get() takes a DbDeviceTypeMapper from
 * the stored provider and passes it to newInstance. newInstance always calls the constructor, so
 * each get() call returns a new DeviceMapper rather than a shared one.
 */
package com.daltanor.controller.kishi.data;

import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceMapper_Factory implements Factory<DeviceMapper> {
  private final Provider<DbDeviceTypeMapper> dbDeviceTypeMapperProvider;

  public DeviceMapper_Factory(Provider<DbDeviceTypeMapper> dbDeviceTypeMapperProvider) {
    this.dbDeviceTypeMapperProvider = dbDeviceTypeMapperProvider;
  }

  @Override
  public DeviceMapper get() {
    return newInstance(dbDeviceTypeMapperProvider.get());
  }

  public static DeviceMapper_Factory create(
      Provider<DbDeviceTypeMapper> dbDeviceTypeMapperProvider) {
    return new DeviceMapper_Factory(dbDeviceTypeMapperProvider);
  }

  public static DeviceMapper newInstance(DbDeviceTypeMapper dbDeviceTypeMapper) {
    return new DeviceMapper(dbDeviceTypeMapper);
  }
}
