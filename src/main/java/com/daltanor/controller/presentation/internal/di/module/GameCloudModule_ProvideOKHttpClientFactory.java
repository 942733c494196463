/*
 * Builds an OkHttpClient for injection. On each call get resolves a Context from its provider,
 * hands it to the module's provideOKHttpClient and fails with NullPointerException if the module
 * returns null. This class keeps no client between calls, so every get asks the module again.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GameCloudModule_ProvideOKHttpClientFactory implements Factory<OkHttpClient> {
  private final GameCloudModule module;

  /**
   * Kept as a Provider rather than a Context so the lookup waits until get runs.
   */
  private final Provider<Context> contextProvider;

  public GameCloudModule_ProvideOKHttpClientFactory(GameCloudModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOKHttpClient(module, contextProvider.get());
  }

  public static GameCloudModule_ProvideOKHttpClientFactory create(GameCloudModule module,
      Provider<Context> contextProvider) {
    return new GameCloudModule_ProvideOKHttpClientFactory(module, contextProvider);
  }

  /**
   * Lets a caller that already holds a Context skip the provider, and it applies the same non-null
   * rule as get.
   */
  public static OkHttpClient provideOKHttpClient(GameCloudModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideOKHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
