/*
 * Supplies a DbDeviceTypeMapper by calling KishiDbModule.provideDbDeviceTypeMapper on the stored
 * module. It takes no providers because that module method has no parameters.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KishiDbModule_ProvideDbDeviceTypeMapperFactory implements Factory<DbDeviceTypeMapper> {
  private final KishiDbModule module;

  public KishiDbModule_ProvideDbDeviceTypeMapperFactory(KishiDbModule module) {
    this.module = module;
  }

  @Override
  public DbDeviceTypeMapper get() {
    return provideDbDeviceTypeMapper(module);
  }

  public static KishiDbModule_ProvideDbDeviceTypeMapperFactory create(KishiDbModule module) {
    return new KishiDbModule_ProvideDbDeviceTypeMapperFactory(module);
  }

  public static DbDeviceTypeMapper provideDbDeviceTypeMapper(KishiDbModule instance) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message rather than returning null.
    return Preconditions.checkNotNull(instance.provideDbDeviceTypeMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
