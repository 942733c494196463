/*
 * Supplies DbDeviceTypeMapper objects, which need no dependencies. create() always returns the one
 * shared factory held in INSTANCE, while get() and newInstance() construct a new mapper on every
 * call.
 */
package com.daltanor.controller.kishi.data.database.mapper;

import dagger.internal.Factory;

public final class DbDeviceTypeMapper_Factory implements Factory<DbDeviceTypeMapper> {
  private static final DbDeviceTypeMapper_Factory INSTANCE = new DbDeviceTypeMapper_Factory();

  @Override
  public DbDeviceTypeMapper get() {
    return newInstance();
  }

  public static DbDeviceTypeMapper_Factory create() {
    return INSTANCE;
  }

  public static DbDeviceTypeMapper newInstance() {
    return new DbDeviceTypeMapper();
  }
}
