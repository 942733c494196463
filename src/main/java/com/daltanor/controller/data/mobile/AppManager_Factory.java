/*
 * Dagger factory for AppManager: no instance is kept, so every get() reads a Context from the
 * provider and constructs a fresh AppManager.
 */
package com.daltanor.controller.data.mobile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AppManager around a Context obtained from the provider.
 */
public final class AppManager_Factory implements Factory<AppManager> {
  private final Provider<Context> contextProvider;

  public AppManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppManager get() {
    return newInstance(contextProvider.get());
  }

  public static AppManager_Factory create(Provider<Context> contextProvider) {
    return new AppManager_Factory(contextProvider);
  }

  /**
   * Callable directly with a Context already in hand.
   */
  public static AppManager newInstance(Context context) {
    return new AppManager(context);
  }
}
