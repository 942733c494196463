/*
 * Builds GameAppMapper instances for Dagger. get() asks each of the three providers held since
 * construction for a Context, an AppMapper and an AppManager, in that order. It then passes them
 * to newInstance, which calls the GameAppMapper constructor. The static create() gives the same
 * result as the public constructor.
 */
package com.daltanor.controller.data.common;

import android.content.Context;

import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.data.mobile.AppMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameAppMapper_Factory implements Factory<GameAppMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<AppMapper> appMapperProvider;

  private final Provider<AppManager> appManagerProvider;

  public GameAppMapper_Factory(Provider<Context> contextProvider,
      Provider<AppMapper> appMapperProvider, Provider<AppManager> appManagerProvider) {
    this.contextProvider = contextProvider;
    this.appMapperProvider = appMapperProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public GameAppMapper get() {
    // The providers are asked again on every call. Whether the three dependencies are shared or
    // fresh is up to the providers, but every call builds a new GameAppMapper.
    return newInstance(contextProvider.get(), appMapperProvider.get(), appManagerProvider.get());
  }

  public static GameAppMapper_Factory create(Provider<Context> contextProvider,
      Provider<AppMapper> appMapperProvider, Provider<AppManager> appManagerProvider) {
    return new GameAppMapper_Factory(contextProvider, appMapperProvider, appManagerProvider);
  }

  public static GameAppMapper newInstance(Context context, AppMapper appMapper,
      AppManager appManager) {
    return new GameAppMapper(context, appMapper, appManager);
  }
}
