/*
 * Creates the DbGameAppRepository by pairing a DbGameAppMapper with a BoxStore and passing both to
 * the module's provideDbGameAppRepository. Both values are pulled from providers only when get
 * runs. The static provideDbGameAppRepository does the real work and throws NullPointerException
 * if the module returns null; get and create only adapt it to the provider interface.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.data.database.entity.mapper.DbGameAppMapper;
import com.daltanor.controller.data.database.repository.DbGameAppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class GameDbModule_ProvideDbGameAppRepositoryFactory implements Factory<DbGameAppRepository> {
  private final GameDbModule module;

  private final Provider<DbGameAppMapper> dbGameAppMapperProvider;

  /**
   * The store is requested after the mapper, so if the mapper provider throws, no BoxStore is
   * asked for.
   */
  private final Provider<BoxStore> boxStoreProvider;

  public GameDbModule_ProvideDbGameAppRepositoryFactory(GameDbModule module,
      Provider<DbGameAppMapper> dbGameAppMapperProvider, Provider<BoxStore> boxStoreProvider) {
    this.module = module;
    this.dbGameAppMapperProvider = dbGameAppMapperProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public DbGameAppRepository get() {
    return provideDbGameAppRepository(module, dbGameAppMapperProvider.get(), boxStoreProvider.get());
  }

  public static GameDbModule_ProvideDbGameAppRepositoryFactory create(GameDbModule module,
      Provider<DbGameAppMapper> dbGameAppMapperProvider, Provider<BoxStore> boxStoreProvider) {
    return new GameDbModule_ProvideDbGameAppRepositoryFactory(module, dbGameAppMapperProvider, boxStoreProvider);
  }

  /**
   * The mapper comes before the store, matching the module method; the check turns a null
   * repository into NullPointerException.
   */
  public static DbGameAppRepository provideDbGameAppRepository(GameDbModule instance,
      DbGameAppMapper dbGameAppMapper, BoxStore boxStore) {
    return Preconditions.checkNotNull(instance.provideDbGameAppRepository(dbGameAppMapper, boxStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
