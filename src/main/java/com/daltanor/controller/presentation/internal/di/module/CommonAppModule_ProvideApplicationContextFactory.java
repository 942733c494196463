/*
 * Supplies the android Context binding by asking the module to derive it from the
 * GamepadApplication. get resolves the application through its provider, then passes it to the
 * module method on every call; this factory caches nothing.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.GamepadApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final CommonAppModule module;

  private final Provider<GamepadApplication> applicationProvider;

  public CommonAppModule_ProvideApplicationContextFactory(CommonAppModule module,
      Provider<GamepadApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Any scoping of the application comes from applicationProvider; the Context itself is
    // recomputed each call.
    return provideApplicationContext(module, applicationProvider.get());
  }

  public static CommonAppModule_ProvideApplicationContextFactory create(CommonAppModule module,
      Provider<GamepadApplication> applicationProvider) {
    return new CommonAppModule_ProvideApplicationContextFactory(module, applicationProvider);
  }

  public static Context provideApplicationContext(CommonAppModule instance,
      GamepadApplication application) {
    // A null from the module fails right here with a NullPointerException carrying this message,
    // rather than being handed to an injection site.
    return Preconditions.checkNotNull(instance.provideApplicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
