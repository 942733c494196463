/*
 * Builds SharedPrefRepositoryImpl instances for Dagger. get() fetches a Context from the provider
 * on every call and hands it to newInstance, which constructs a new repository each time.
 */
package com.daltanor.controller.data.common.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefRepositoryImpl_Factory implements Factory<SharedPrefRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public SharedPrefRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new SharedPrefRepositoryImpl_Factory(contextProvider);
  }

  /**
   * Static, so code that already holds a Context can build the repository without going through a
   * provider.
   */
  public static SharedPrefRepositoryImpl newInstance(Context context) {
    return new SharedPrefRepositoryImpl(context);
  }
}
