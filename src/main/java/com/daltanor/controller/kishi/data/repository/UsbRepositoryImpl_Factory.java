/*
 * Creates UsbRepositoryImpl objects from an Android Context and a UsbManager. Both are fetched
 * from their providers when get() runs and passed to the constructor through newInstance.
 */
package com.daltanor.controller.kishi.data.repository;

import android.content.Context;
import android.hardware.usb.UsbManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbRepositoryImpl_Factory implements Factory<UsbRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UsbManager> usbManagerProvider;

  public UsbRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<UsbManager> usbManagerProvider) {
    this.contextProvider = contextProvider;
    this.usbManagerProvider = usbManagerProvider;
  }

  @Override
  public UsbRepositoryImpl get() {
    // The Context is resolved before the UsbManager. A new UsbRepositoryImpl is returned on every
    // call, because this factory keeps no instance between calls.
    return newInstance(contextProvider.get(), usbManagerProvider.get());
  }

  public static UsbRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<UsbManager> usbManagerProvider) {
    return new UsbRepositoryImpl_Factory(contextProvider, usbManagerProvider);
  }

  public static UsbRepositoryImpl newInstance(Context context, UsbManager usbManager) {
    return new UsbRepositoryImpl(context, usbManager);
  }
}
