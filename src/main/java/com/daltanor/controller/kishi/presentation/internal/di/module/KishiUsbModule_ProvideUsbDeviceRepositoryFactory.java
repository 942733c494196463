/*
 * Supplies the UsbDeviceRepository interface by calling KishiUsbModule.provideUsbDeviceRepository
 * with four arguments: a UsbDeviceMapper, a UsbRepository, an FwDataMapper and a Context. The
 * module is stored as an object, while each argument is stored as a provider. get() resolves the
 * providers in argument order and forwards them, with the module, to the static helper. That
 * helper calls the module and checks the result for null.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.kishi.data.FwDataMapper;
import com.daltanor.controller.kishi.data.UsbDeviceMapper;
import com.daltanor.controller.kishi.data.repository.UsbDeviceRepository;
import com.daltanor.controller.kishi.data.repository.UsbRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KishiUsbModule_ProvideUsbDeviceRepositoryFactory implements Factory<UsbDeviceRepository> {
  private final KishiUsbModule module;

  private final Provider<UsbDeviceMapper> usbDeviceMapperProvider;

  private final Provider<UsbRepository> usbRepositoryProvider;

  private final Provider<FwDataMapper> fwDataMapperProvider;

  private final Provider<Context> contextProvider;

  public KishiUsbModule_ProvideUsbDeviceRepositoryFactory(KishiUsbModule module,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider,
      Provider<UsbRepository> usbRepositoryProvider,
      Provider<FwDataMapper> fwDataMapperProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.usbDeviceMapperProvider = usbDeviceMapperProvider;
    this.usbRepositoryProvider = usbRepositoryProvider;
    this.fwDataMapperProvider = fwDataMapperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbDeviceRepository get() {
    // All four providers are queried on every call, and the module method receives exactly the
    // objects they return at that moment.
    return provideUsbDeviceRepository(module, usbDeviceMapperProvider.get(), usbRepositoryProvider.get(), fwDataMapperProvider.get(), contextProvider.get());
  }

  public static KishiUsbModule_ProvideUsbDeviceRepositoryFactory create(KishiUsbModule module,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider,
      Provider<UsbRepository> usbRepositoryProvider,
      Provider<FwDataMapper> fwDataMapperProvider, Provider<Context> contextProvider) {
    return new KishiUsbModule_ProvideUsbDeviceRepositoryFactory(module, usbDeviceMapperProvider, usbRepositoryProvider, fwDataMapperProvider, contextProvider);
  }

  public static UsbDeviceRepository provideUsbDeviceRepository(KishiUsbModule instance,
      UsbDeviceMapper usbDeviceMapper, UsbRepository usbRepository, FwDataMapper fwDataMapper,
      Context context) {
    // A null from the module becomes a NullPointerException carrying this message, so injection
    // fails where the object is created rather than later.
    return Preconditions.checkNotNull(instance.provideUsbDeviceRepository(usbDeviceMapper, usbRepository, fwDataMapper, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
