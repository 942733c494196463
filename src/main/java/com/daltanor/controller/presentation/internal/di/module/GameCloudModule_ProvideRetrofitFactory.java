/*
 * Produces the Retrofit instance by taking a Context, an OkHttpClient and a Gson from three
 * providers and passing them to the module's provideRetrofit. The constructor and create only
 * store the module and providers, so nothing is resolved until get runs. A null result from the
 * module is turned into a NullPointerException with a fixed message, and no Retrofit is cached
 * between calls.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class GameCloudModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final GameCloudModule module;

  private final Provider<Context> contextProvider;

  /**
   * No provider is read in the constructor, so building this factory creates neither a client nor
   * a Gson; each provider is queried once per get.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public GameCloudModule_ProvideRetrofitFactory(GameCloudModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are resolved before the module is called, in argument order. If any provider
    // throws, the module method never runs.
    return provideRetrofit(module, contextProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  public static GameCloudModule_ProvideRetrofitFactory create(GameCloudModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new GameCloudModule_ProvideRetrofitFactory(module, contextProvider, okHttpClientProvider, gsonProvider);
  }

  /**
   * Entry point for callers that already hold the three values. The order context, client, Gson
   * follows the module method's parameters, and a null from the module raises
   * NullPointerException.
   */
  public static Retrofit provideRetrofit(GameCloudModule instance, Context context,
      OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNull(instance.provideRetrofit(context, okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
