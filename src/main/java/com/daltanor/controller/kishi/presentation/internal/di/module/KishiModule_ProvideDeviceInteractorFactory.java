/*
 * Supplies a DeviceInteractor by calling KishiModule.provideDeviceInteractor, which combines three
 * sources: the database device repository, the USB device repository and the UsbDeviceMapper. The
 * factory keeps the module and a provider for each source. On get() it resolves the three
 * providers in that order. It then passes the values to the static provideDeviceInteractor, which
 * calls the module method and refuses a null result.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module;

import com.daltanor.controller.kishi.data.UsbDeviceMapper;
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepository;
import com.daltanor.controller.kishi.data.repository.UsbDeviceRepository;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KishiModule_ProvideDeviceInteractorFactory implements Factory<DeviceInteractor> {
  private final KishiModule module;

  private final Provider<DbDeviceRepository> dbDeviceRepositoryProvider;

  private final Provider<UsbDeviceRepository> usbDeviceRepositoryProvider;

  private final Provider<UsbDeviceMapper> usbDeviceMapperProvider;

  public KishiModule_ProvideDeviceInteractorFactory(KishiModule module,
      Provider<DbDeviceRepository> dbDeviceRepositoryProvider,
      Provider<UsbDeviceRepository> usbDeviceRepositoryProvider,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider) {
    this.module = module;
    this.dbDeviceRepositoryProvider = dbDeviceRepositoryProvider;
    this.usbDeviceRepositoryProvider = usbDeviceRepositoryProvider;
    this.usbDeviceMapperProvider = usbDeviceMapperProvider;
  }

  @Override
  public DeviceInteractor get() {
    // Each get() asks every provider once, so building one interactor may in turn build
    // repositories and mappers through their own providers.
    return provideDeviceInteractor(module, dbDeviceRepositoryProvider.get(), usbDeviceRepositoryProvider.get(), usbDeviceMapperProvider.get());
  }

  public static KishiModule_ProvideDeviceInteractorFactory create(KishiModule module,
      Provider<DbDeviceRepository> dbDeviceRepositoryProvider,
      Provider<UsbDeviceRepository> usbDeviceRepositoryProvider,
      Provider<UsbDeviceMapper> usbDeviceMapperProvider) {
    return new KishiModule_ProvideDeviceInteractorFactory(module, dbDeviceRepositoryProvider, usbDeviceRepositoryProvider, usbDeviceMapperProvider);
  }

  public static DeviceInteractor provideDeviceInteractor(KishiModule instance,
      DbDeviceRepository dbDeviceRepository, UsbDeviceRepository usbDeviceRepository,
      UsbDeviceMapper usbDeviceMapper) {
    // Preconditions.checkNotNull checks the module's return value and turns a null into a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideDeviceInteractor(dbDeviceRepository, usbDeviceRepository, usbDeviceMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
