/*
 * Hands out the BoxStore built by the module's provideDbBoxStore, using a Context taken from its
 * provider at the moment get is called. A null store from the module becomes a
 * NullPointerException, so anything taking its BoxStore from this factory never sees null.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class GameDbModule_ProvideDbBoxStoreFactory implements Factory<BoxStore> {
  private final GameDbModule module;

  private final Provider<Context> contextProvider;

  public GameDbModule_ProvideDbBoxStoreFactory(GameDbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * This class holds no store of its own, so each call reaches the module again.
   */
  @Override
  public BoxStore get() {
    return provideDbBoxStore(module, contextProvider.get());
  }

  public static GameDbModule_ProvideDbBoxStoreFactory create(GameDbModule module,
      Provider<Context> contextProvider) {
    return new GameDbModule_ProvideDbBoxStoreFactory(module, contextProvider);
  }

  public static BoxStore provideDbBoxStore(GameDbModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDbBoxStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
