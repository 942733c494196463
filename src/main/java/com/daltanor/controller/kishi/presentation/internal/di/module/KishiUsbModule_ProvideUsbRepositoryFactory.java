/*
 * Supplies a UsbRepository by calling KishiUsbModule.provideUsbRepository with a Context and a
 * UsbManager. Both values come from providers that get() resolves on each call, Context first. The
 * static helper forwards them to the module and checks that the result is not null.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.daltanor.controller.kishi.data.repository.UsbRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KishiUsbModule_ProvideUsbRepositoryFactory implements Factory<UsbRepository> {
  private final KishiUsbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UsbManager> usbManagerProvider;

  public KishiUsbModule_ProvideUsbRepositoryFactory(KishiUsbModule module,
      Provider<Context> contextProvider, Provider<UsbManager> usbManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.usbManagerProvider = usbManagerProvider;
  }

  @Override
  public UsbRepository get() {
    // Each call returns whatever the module builds from freshly resolved arguments, because the
    // factory keeps no result between calls.
    return provideUsbRepository(module, contextProvider.get(), usbManagerProvider.get());
  }

  public static KishiUsbModule_ProvideUsbRepositoryFactory create(KishiUsbModule module,
      Provider<Context> contextProvider, Provider<UsbManager> usbManagerProvider) {
    return new KishiUsbModule_ProvideUsbRepositoryFactory(module, contextProvider, usbManagerProvider);
  }

  public static UsbRepository provideUsbRepository(KishiUsbModule instance, Context context,
      UsbManager usbManager) {
    // A null repository from the module raises a NullPointerException here with the message below.
    return Preconditions.checkNotNull(instance.provideUsbRepository(context, usbManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
