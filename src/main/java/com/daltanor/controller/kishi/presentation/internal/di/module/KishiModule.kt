/*
 * Exposes the device interactor, which combines the database and USB device repositories with the
 * USB device mapper. Including the USB and database modules brings their bindings into the same
 * graph.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module

import com.daltanor.controller.kishi.data.UsbDeviceMapper
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepository
import com.daltanor.controller.kishi.data.repository.UsbDeviceRepository
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractorImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Basic Dagger Module for Kishi.
 */
@Module(includes = [KishiUsbModule::class, KishiDbModule::class])
class KishiModule {

    /**
     * Singleton scope makes every consumer share one interactor and, through it, the same
     * repository instances.
     */
    @Provides
    @Singleton
    fun provideDeviceInteractor(
        dbDeviceRepository : DbDeviceRepository,
        usbDeviceRepository : UsbDeviceRepository,
        usbDeviceMapper : UsbDeviceMapper
    ) : DeviceInteractor {
        return DeviceInteractorImpl(dbDeviceRepository,usbDeviceRepository,usbDeviceMapper)
    }

}
