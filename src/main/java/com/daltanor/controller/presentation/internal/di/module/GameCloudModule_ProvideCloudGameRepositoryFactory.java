/*
 * Builds a CldGameRepository from three dependencies: a NetworkStateManager, the CldGameApi and a
 * CldGameMapper. Each comes from its own provider and is passed to the GameCloudModule method. The
 * api provider may itself be backed by the cloud API factory, which in turn needs Retrofit, so
 * requesting the repository can build that whole chain. No result is cached here; every get
 * repeats the provider lookups and the module call.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.data.cloud.entity.mapper.CldGameMapper;
import com.daltanor.controller.data.cloud.network.NetworkStateManager;
import com.daltanor.controller.data.cloud.network.api.CldGameApi;
import com.daltanor.controller.data.cloud.repository.CldGameRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameCloudModule_ProvideCloudGameRepositoryFactory implements Factory<CldGameRepository> {
  private final GameCloudModule module;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<CldGameApi> cldGameApiProvider;

  private final Provider<CldGameMapper> cldGameMapperProvider;

  public GameCloudModule_ProvideCloudGameRepositoryFactory(GameCloudModule module,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<CldGameApi> cldGameApiProvider, Provider<CldGameMapper> cldGameMapperProvider) {
    this.module = module;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.cldGameApiProvider = cldGameApiProvider;
    this.cldGameMapperProvider = cldGameMapperProvider;
  }

  @Override
  public CldGameRepository get() {
    // Providers are resolved left to right, matching the module method's parameter order, before
    // the repository is created.
    return provideCloudGameRepository(module, networkStateManagerProvider.get(), cldGameApiProvider.get(), cldGameMapperProvider.get());
  }

  public static GameCloudModule_ProvideCloudGameRepositoryFactory create(GameCloudModule module,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<CldGameApi> cldGameApiProvider, Provider<CldGameMapper> cldGameMapperProvider) {
    // Static creation lets the component wire this factory from providers it already holds without
    // instantiating anything else.
    return new GameCloudModule_ProvideCloudGameRepositoryFactory(module, networkStateManagerProvider, cldGameApiProvider, cldGameMapperProvider);
  }

  public static CldGameRepository provideCloudGameRepository(GameCloudModule instance,
      NetworkStateManager networkStateManager, CldGameApi cldGameApi, CldGameMapper cldGameMapper) {
    // A null repository from the module fails here with a NullPointerException carrying this
    // message, so injection sites never see null.
    return Preconditions.checkNotNull(instance.provideCloudGameRepository(networkStateManager, cldGameApi, cldGameMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
