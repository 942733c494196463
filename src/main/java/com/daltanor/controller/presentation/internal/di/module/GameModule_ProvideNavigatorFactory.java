/*
 * Exposes GameModule's Navigator to the dependency graph; each get() asks the module again, and a
 * null Navigator fails with a NullPointerException instead of being passed on.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final GameModule module;

  public GameModule_ProvideNavigatorFactory(GameModule module) {
    this.module = module;
  }

  @Override
  public Navigator get() {
    return provideNavigator(module);
  }

  public static GameModule_ProvideNavigatorFactory create(GameModule module) {
    return new GameModule_ProvideNavigatorFactory(module);
  }

  /**
   * No providers are involved because the module's provideNavigator takes no arguments.
   */
  public static Navigator provideNavigator(GameModule instance) {
    return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
