/*
 * Supplies the CoroutineContextProvider binding by calling the module's no-argument provider
 * method on every get; nothing is cached here.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.common.util.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvideCoroutineContextFactory implements Factory<CoroutineContextProvider> {
  private final CommonAppModule module;

  public CommonAppModule_ProvideCoroutineContextFactory(CommonAppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContextProvider get() {
    return provideCoroutineContext(module);
  }

  public static CommonAppModule_ProvideCoroutineContextFactory create(CommonAppModule module) {
    return new CommonAppModule_ProvideCoroutineContextFactory(module);
  }

  /**
   * Turns a null module result into an immediate NullPointerException with the given message.
   */
  public static CoroutineContextProvider provideCoroutineContext(CommonAppModule instance) {
    return Preconditions.checkNotNull(instance.provideCoroutineContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
