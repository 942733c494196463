/*
 * Supplies the ObjectBox BoxStore by calling KishiDbModule.provideDbBoxStore with a Context
 * fetched from its provider on each get(). The module is held directly, not through a provider, so
 * one module object serves every call.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class KishiDbModule_ProvideDbBoxStoreFactory implements Factory<BoxStore> {
  private final KishiDbModule module;

  private final Provider<Context> contextProvider;

  public KishiDbModule_ProvideDbBoxStoreFactory(KishiDbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BoxStore get() {
    return provideDbBoxStore(module, contextProvider.get());
  }

  public static KishiDbModule_ProvideDbBoxStoreFactory create(KishiDbModule module,
      Provider<Context> contextProvider) {
    return new KishiDbModule_ProvideDbBoxStoreFactory(module, contextProvider);
  }

  public static BoxStore provideDbBoxStore(KishiDbModule instance, Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so consumers never receive a null store.
    return Preconditions.checkNotNull(instance.provideDbBoxStore(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
