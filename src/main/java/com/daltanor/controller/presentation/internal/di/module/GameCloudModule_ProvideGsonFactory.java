/*
 * Supplies a Gson instance by calling the module's provideGson and rejecting a null result, and
 * both get and the static provideGson follow that same path.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameCloudModule_ProvideGsonFactory implements Factory<Gson> {
  private final GameCloudModule module;

  public GameCloudModule_ProvideGsonFactory(GameCloudModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GameCloudModule_ProvideGsonFactory create(GameCloudModule module) {
    return new GameCloudModule_ProvideGsonFactory(module);
  }

  /**
   * Throws NullPointerException with this message when the module returns null, so anything
   * receiving Gson from this factory never gets null.
   */
  public static Gson provideGson(GameCloudModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
