/*
 * Supplies Android's UsbManager by calling KishiUsbModule.provideUsbManager with a Context that
 * get() fetches from its provider, so the module decides how the manager is obtained.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import android.content.Context;
import android.hardware.usb.UsbManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KishiUsbModule_ProvideUsbManagerFactory implements Factory<UsbManager> {
  private final KishiUsbModule module;

  private final Provider<Context> contextProvider;

  public KishiUsbModule_ProvideUsbManagerFactory(KishiUsbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbManager get() {
    return provideUsbManager(module, contextProvider.get());
  }

  public static KishiUsbModule_ProvideUsbManagerFactory create(KishiUsbModule module,
      Provider<Context> contextProvider) {
    return new KishiUsbModule_ProvideUsbManagerFactory(module, contextProvider);
  }

  public static UsbManager provideUsbManager(KishiUsbModule instance, Context context) {
    // checkNotNull rejects a null manager, so if the module cannot obtain one, get() throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUsbManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
