/*
 * Supplies a UsbScannerRepository by calling KishiUsbModule.provideUsbScannerRepository, which
 * needs a UsbManager and a UsbDeviceMapper. The factory keeps the module plus one provider per
 * dependency. On get() it resolves the UsbManager, then the mapper. It hands both to the static
 * provideUsbScannerRepository, which calls the module and rejects a null result.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import android.hardware.usb.UsbManager;

import com.daltanor.controller.kishi.data.UsbDeviceMapper;
import com.daltanor.controller.kishi.data.repository.UsbScannerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KishiUsbModule_ProvideUsbScannerRepositoryFactory implements Factory<UsbScannerRepository> {
  private final KishiUsbModule module;

  private final Provider<UsbManager> usbManagerProvider;

  private final Provider<UsbDeviceMapper> usbDeviceMapperProvider;

  public KishiUsbModule_ProvideUsbScannerRepositoryFactory(KishiUsbModule module,
      Provider<UsbManager> usbManagerProvider,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider) {
    this.module = module;
    this.usbManagerProvider = usbManagerProvider;
    this.usbDeviceMapperProvider = usbDeviceMapperProvider;
  }

  @Override
  public UsbScannerRepository get() {
    return provideUsbScannerRepository(module, usbManagerProvider.get(), usbDeviceMapperProvider.get());
  }

  public static KishiUsbModule_ProvideUsbScannerRepositoryFactory create(KishiUsbModule module,
      Provider<UsbManager> usbManagerProvider,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider) {
    return new KishiUsbModule_ProvideUsbScannerRepositoryFactory(module, usbManagerProvider, usbDeviceMapperProvider);
  }

  /**
   * Public, so callers holding the two values can get a null-checked repository without building a
   * factory. The parameter named mapper is passed as the module's second argument.
   */
  public static UsbScannerRepository provideUsbScannerRepository(KishiUsbModule instance,
      UsbManager usbManager, UsbDeviceMapper mapper) {
    return Preconditions.checkNotNull(instance.provideUsbScannerRepository(usbManager, mapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
