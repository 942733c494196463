/*
 * Obtains a SharedPrefRepository by fetching a Context from its provider when get runs and handing
 * it to the module's provideSharedPrefRepository. A null result raises NullPointerException with a
 * fixed message. This class holds no instance between calls, so each get reaches the module anew.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.data.common.repository.SharedPrefRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDbModule_ProvideSharedPrefRepositoryFactory implements Factory<SharedPrefRepository> {
  private final GameDbModule module;

  private final Provider<Context> contextProvider;

  public GameDbModule_ProvideSharedPrefRepositoryFactory(GameDbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefRepository get() {
    return provideSharedPrefRepository(module, contextProvider.get());
  }

  public static GameDbModule_ProvideSharedPrefRepositoryFactory create(GameDbModule module,
      Provider<Context> contextProvider) {
    return new GameDbModule_ProvideSharedPrefRepositoryFactory(module, contextProvider);
  }

  /**
   * Can be called directly with a Context and goes through the same null check as get.
   */
  public static SharedPrefRepository provideSharedPrefRepository(GameDbModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPrefRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
