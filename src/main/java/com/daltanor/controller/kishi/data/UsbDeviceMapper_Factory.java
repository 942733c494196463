/*
 * Supplies UsbDeviceMapper objects for dependency injection. get() asks the stored provider for a
 * DbDeviceTypeMapper each time it runs and wraps it in a new UsbDeviceMapper through newInstance.
 */
package com.daltanor.controller.kishi.data;

import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbDeviceMapper_Factory implements Factory<UsbDeviceMapper> {
  private final Provider<DbDeviceTypeMapper> dbDeviceTypeMapperProvider;

  public UsbDeviceMapper_Factory(Provider<DbDeviceTypeMapper> dbDeviceTypeMapperProvider) {
    this.dbDeviceTypeMapperProvider = dbDeviceTypeMapperProvider;
  }

  @Override
  public UsbDeviceMapper get() {
    return newInstance(dbDeviceTypeMapperProvider.get());
  }

  public static UsbDeviceMapper_Factory create(
      Provider<DbDeviceTypeMapper> dbDeviceTypeMapperProvider) {
    return new UsbDeviceMapper_Factory(dbDeviceTypeMapperProvider);
  }

  /**
   * Skips the provider, so a caller that already holds a DbDeviceTypeMapper can build a
   * UsbDeviceMapper directly.
   */
  public static UsbDeviceMapper newInstance(DbDeviceTypeMapper dbDeviceTypeMapper) {
    return new UsbDeviceMapper(dbDeviceTypeMapper);
  }
}
