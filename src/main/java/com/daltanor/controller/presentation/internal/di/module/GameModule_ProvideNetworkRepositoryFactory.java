/*
 * Supplies NetworkRepository by reading a Context and a NetworkStateManager from their providers
 * and passing both to GameModule.provideNetworkRepository. Both providers are resolved on every
 * get() call, in that order, and the static helper rejects a null result with a
 * NullPointerException.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.data.cloud.network.NetworkRepository;
import com.daltanor.controller.data.cloud.network.NetworkStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_ProvideNetworkRepositoryFactory implements Factory<NetworkRepository> {
  private final GameModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  /**
   * Keeps the module and both providers without resolving them, so no NetworkStateManager is
   * obtained until the first get().
   */
  public GameModule_ProvideNetworkRepositoryFactory(GameModule module,
      Provider<Context> contextProvider,
      Provider<NetworkStateManager> networkStateManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  @Override
  public NetworkRepository get() {
    return provideNetworkRepository(module, contextProvider.get(), networkStateManagerProvider.get());
  }

  public static GameModule_ProvideNetworkRepositoryFactory create(GameModule module,
      Provider<Context> contextProvider,
      Provider<NetworkStateManager> networkStateManagerProvider) {
    return new GameModule_ProvideNetworkRepositoryFactory(module, contextProvider, networkStateManagerProvider);
  }

  /**
   * Parameters follow the module method's order, Context first and then NetworkStateManager.
   */
  public static NetworkRepository provideNetworkRepository(GameModule instance, Context context,
      NetworkStateManager networkStateManager) {
    return Preconditions.checkNotNull(instance.provideNetworkRepository(context, networkStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
