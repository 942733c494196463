/*
 * Supplies the DbDeviceRepository interface by calling KishiDbModule.provideDbDeviceRepository,
 * which receives a DbDeviceMapper and a BoxStore. The factory holds the module plus one provider
 * per argument. get() resolves the mapper first, then the box store, and passes both through the
 * static helper, which rejects a null result.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import com.daltanor.controller.kishi.data.database.mapper.DbDeviceMapper;
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class KishiDbModule_ProvideDbDeviceRepositoryFactory implements Factory<DbDeviceRepository> {
  private final KishiDbModule module;

  private final Provider<DbDeviceMapper> dbDeviceMapperProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public KishiDbModule_ProvideDbDeviceRepositoryFactory(KishiDbModule module,
      Provider<DbDeviceMapper> dbDeviceMapperProvider, Provider<BoxStore> boxStoreProvider) {
    this.module = module;
    this.dbDeviceMapperProvider = dbDeviceMapperProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public DbDeviceRepository get() {
    // Both providers are called on every get(), so whether the mapper or store is shared across
    // calls depends only on what those providers return.
    return provideDbDeviceRepository(module, dbDeviceMapperProvider.get(), boxStoreProvider.get());
  }

  public static KishiDbModule_ProvideDbDeviceRepositoryFactory create(KishiDbModule module,
      Provider<DbDeviceMapper> dbDeviceMapperProvider, Provider<BoxStore> boxStoreProvider) {
    return new KishiDbModule_ProvideDbDeviceRepositoryFactory(module, dbDeviceMapperProvider, boxStoreProvider);
  }

  public static DbDeviceRepository provideDbDeviceRepository(KishiDbModule instance,
      DbDeviceMapper dbDeviceMapper, BoxStore boxStore) {
    // The null check turns a null from the module into a NullPointerException at injection time.
    return Preconditions.checkNotNull(instance.provideDbDeviceRepository(dbDeviceMapper, boxStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
