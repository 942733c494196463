/*
 * Supplies a DbGameCompatRepository, even though its members carry "Support" in their names. get
 * fetches a DbGameCompatMapper, an AppManager and a BoxStore from providers and passes them to the
 * module's provideDbGameSupportRepository. The static method of that name throws
 * NullPointerException when the module returns null, and create is only a shortcut for the
 * constructor.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.data.database.entity.mapper.DbGameCompatMapper;
import com.daltanor.controller.data.database.repository.DbGameCompatRepository;
import com.daltanor.controller.data.mobile.AppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class GameDbModule_ProvideDbGameSupportRepositoryFactory implements Factory<DbGameCompatRepository> {
  private final GameDbModule module;

  /**
   * Despite its name this provider yields a DbGameCompatMapper, and it is the first value resolved
   * in get.
   */
  private final Provider<DbGameCompatMapper> dbGameSupportMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<BoxStore> boxStoreProvider;

  public GameDbModule_ProvideDbGameSupportRepositoryFactory(GameDbModule module,
      Provider<DbGameCompatMapper> dbGameSupportMapperProvider,
      Provider<AppManager> appManagerProvider, Provider<BoxStore> boxStoreProvider) {
    this.module = module;
    this.dbGameSupportMapperProvider = dbGameSupportMapperProvider;
    this.appManagerProvider = appManagerProvider;
    this.boxStoreProvider = boxStoreProvider;
  }

  /**
   * Makes three provider lookups and then one module call on each invocation; no repository is
   * cached between calls.
   */
  @Override
  public DbGameCompatRepository get() {
    return provideDbGameSupportRepository(module, dbGameSupportMapperProvider.get(), appManagerProvider.get(), boxStoreProvider.get());
  }

  public static GameDbModule_ProvideDbGameSupportRepositoryFactory create(GameDbModule module,
      Provider<DbGameCompatMapper> dbGameSupportMapperProvider,
      Provider<AppManager> appManagerProvider, Provider<BoxStore> boxStoreProvider) {
    return new GameDbModule_ProvideDbGameSupportRepositoryFactory(module, dbGameSupportMapperProvider, appManagerProvider, boxStoreProvider);
  }

  /**
   * The module method takes the mapper, the AppManager and the BoxStore in that order, and its
   * result must be non-null or NullPointerException is thrown.
   */
  public static DbGameCompatRepository provideDbGameSupportRepository(GameDbModule instance,
      DbGameCompatMapper dbGameSupportMapper, AppManager appManager, BoxStore boxStore) {
    return Preconditions.checkNotNull(instance.provideDbGameSupportRepository(dbGameSupportMapper, appManager, boxStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
