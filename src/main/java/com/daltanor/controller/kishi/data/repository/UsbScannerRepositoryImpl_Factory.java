/*
 * Creates UsbScannerRepositoryImpl objects from a UsbManager and a UsbDeviceMapper. The two
 * providers are stored unresolved, and get() asks each for a value. It hands both to newInstance,
 * which calls the constructor in the same order, so each get() returns a new repository.
 */
package com.daltanor.controller.kishi.data.repository;

import android.hardware.usb.UsbManager;

import com.daltanor.controller.kishi.data.UsbDeviceMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbScannerRepositoryImpl_Factory implements Factory<UsbScannerRepositoryImpl> {
  private final Provider<UsbManager> usbManagerProvider;

  private final Provider<UsbDeviceMapper> usbDeviceMapperProvider;

  public UsbScannerRepositoryImpl_Factory(Provider<UsbManager> usbManagerProvider,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider) {
    this.usbManagerProvider = usbManagerProvider;
    this.usbDeviceMapperProvider = usbDeviceMapperProvider;
  }

  @Override
  public UsbScannerRepositoryImpl get() {
    return newInstance(usbManagerProvider.get(), usbDeviceMapperProvider.get());
  }

  public static UsbScannerRepositoryImpl_Factory create(Provider<UsbManager> usbManagerProvider,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider) {
    return new UsbScannerRepositoryImpl_Factory(usbManagerProvider, usbDeviceMapperProvider);
  }

  /**
   * Static entry point for callers that already hold a UsbManager and a mapper and need no
   * providers.
   */
  public static UsbScannerRepositoryImpl newInstance(UsbManager usbManager,
      UsbDeviceMapper usbDeviceMapper) {
    return new UsbScannerRepositoryImpl(usbManager, usbDeviceMapper);
  }
}
