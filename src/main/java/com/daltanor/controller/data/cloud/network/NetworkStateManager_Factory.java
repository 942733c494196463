/*
 * Dagger factory: each get() takes a Context from its provider and builds a new
 * NetworkStateManager, keeping no instance itself.
 */
package com.daltanor.controller.data.cloud.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a NetworkStateManager around a Context obtained from the provider.
 */
public final class NetworkStateManager_Factory implements Factory<NetworkStateManager> {
  private final Provider<Context> contextProvider;

  public NetworkStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateManager get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkStateManager_Factory create(Provider<Context> contextProvider) {
    return new NetworkStateManager_Factory(contextProvider);
  }

  /**
   * Static so a component holding a Context can build the manager without a factory object.
   */
  public static NetworkStateManager newInstance(Context context) {
    return new NetworkStateManager(context);
  }
}
