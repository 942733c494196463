/*
 * Supplies the CldGameApi binding by handing a Retrofit instance from its provider to the module's
 * provideCloudGameApi method. Each get call obtains Retrofit again and calls the module again; any
 * single shared API object comes from scoping outside this factory.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.data.cloud.network.api.CldGameApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GameCloudModule_ProvideCloudGameApiFactory implements Factory<CldGameApi> {
  private final GameCloudModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GameCloudModule_ProvideCloudGameApiFactory(GameCloudModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CldGameApi get() {
    return provideCloudGameApi(module, retrofitProvider.get());
  }

  public static GameCloudModule_ProvideCloudGameApiFactory create(GameCloudModule module,
      Provider<Retrofit> retrofitProvider) {
    return new GameCloudModule_ProvideCloudGameApiFactory(module, retrofitProvider);
  }

  /**
   * Static form that lets component code call the module directly with an already-resolved
   * Retrofit, without a factory instance.
   */
  public static CldGameApi provideCloudGameApi(GameCloudModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCloudGameApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
