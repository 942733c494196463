/*
 * Supplies a DbDeviceMapper through KishiDbModule.provideDbDeviceMapper rather than by calling a
 * constructor, so the module decides how the mapper is built. get() fetches a DbDeviceTypeMapper
 * from its provider. It passes that mapper, together with the stored module, to the static
 * provideDbDeviceMapper.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import com.daltanor.controller.kishi.data.database.mapper.DbDeviceMapper;
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KishiDbModule_ProvideDbDeviceMapperFactory implements Factory<DbDeviceMapper> {
  private final KishiDbModule module;

  private final Provider<DbDeviceTypeMapper> typeMapperProvider;

  public KishiDbModule_ProvideDbDeviceMapperFactory(KishiDbModule module,
      Provider<DbDeviceTypeMapper> typeMapperProvider) {
    this.module = module;
    this.typeMapperProvider = typeMapperProvider;
  }

  @Override
  public DbDeviceMapper get() {
    return provideDbDeviceMapper(module, typeMapperProvider.get());
  }

  public static KishiDbModule_ProvideDbDeviceMapperFactory create(KishiDbModule module,
      Provider<DbDeviceTypeMapper> typeMapperProvider) {
    return new KishiDbModule_ProvideDbDeviceMapperFactory(module, typeMapperProvider);
  }

  public static DbDeviceMapper provideDbDeviceMapper(KishiDbModule instance,
      DbDeviceTypeMapper typeMapper) {
    // If the module method returns null, this call fails with a NullPointerException carrying the
    // message below instead of passing the null on.
    return Preconditions.checkNotNull(instance.provideDbDeviceMapper(typeMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
