/*
 * Creates UsbDeviceRepositoryImpl objects from four dependencies: a UsbDeviceMapper, a
 * UsbRepository, an FwDataMapper and an Android Context. Each dependency is kept as a Provider and
 * resolved only inside get(), so the factory can be built before those objects exist. create()
 * does the same wiring as the constructor. newInstance lets callers that already hold the four
 * values skip the providers.
 */
package com.daltanor.controller.kishi.data.repository;

import android.content.Context;

import com.daltanor.controller.kishi.data.FwDataMapper;
import com.daltanor.controller.kishi.data.UsbDeviceMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbDeviceRepositoryImpl_Factory implements Factory<UsbDeviceRepositoryImpl> {
  private final Provider<UsbDeviceMapper> usbDeviceMapperProvider;

  private final Provider<UsbRepository> usbRepositoryProvider;

  private final Provider<FwDataMapper> fwDataMapperProvider;

  private final Provider<Context> contextProvider;

  public UsbDeviceRepositoryImpl_Factory(Provider<UsbDeviceMapper> usbDeviceMapperProvider,
      Provider<UsbRepository> usbRepositoryProvider, Provider<FwDataMapper> fwDataMapperProvider,
      Provider<Context> contextProvider) {
    this.usbDeviceMapperProvider = usbDeviceMapperProvider;
    this.usbRepositoryProvider = usbRepositoryProvider;
    this.fwDataMapperProvider = fwDataMapperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbDeviceRepositoryImpl get() {
    // The providers are queried left to right in constructor argument order, one get() each, and a
    // new repository is built every time.
    return newInstance(usbDeviceMapperProvider.get(), usbRepositoryProvider.get(), fwDataMapperProvider.get(), contextProvider.get());
  }

  public static UsbDeviceRepositoryImpl_Factory create(
      Provider<UsbDeviceMapper> usbDeviceMapperProvider,
      Provider<UsbRepository> usbRepositoryProvider,
      Provider<FwDataMapper> fwDataMapperProvider, Provider<Context> contextProvider) {
    return new UsbDeviceRepositoryImpl_Factory(usbDeviceMapperProvider, usbRepositoryProvider, fwDataMapperProvider, contextProvider);
  }

  public static UsbDeviceRepositoryImpl newInstance(UsbDeviceMapper usbDeviceMapper,
      UsbRepository usbRepository, FwDataMapper fwDataMapper, Context context) {
    return new UsbDeviceRepositoryImpl(usbDeviceMapper, usbRepository, fwDataMapper, context);
  }
}
