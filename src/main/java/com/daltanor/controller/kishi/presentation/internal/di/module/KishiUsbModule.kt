/*
 * Builds the USB layer up from the system UsbManager: a low-level USB repository over the manager,
 * a device repository that adds the device and firmware mappers, and a scanner that uses the
 * manager and device mapper directly. All providers are @Singleton, so these repositories share
 * one UsbManager and one UsbRepository.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module

import android.content.Context
import android.hardware.usb.UsbManager
import com.daltanor.controller.kishi.data.FwDataMapper
import com.daltanor.controller.kishi.data.UsbDeviceMapper
import com.daltanor.controller.kishi.data.repository.UsbDeviceRepository
import com.daltanor.controller.kishi.data.repository.UsbDeviceRepositoryImpl
import com.daltanor.controller.kishi.data.repository.UsbRepository
import com.daltanor.controller.kishi.data.repository.UsbRepositoryImpl
import com.daltanor.controller.kishi.data.repository.UsbScannerRepository
import com.daltanor.controller.kishi.data.repository.UsbScannerRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Basic Dagger module for providing Usb Components.
 */
@Module()
class KishiUsbModule{

    /**
     * The cast is to a non-null type, so a null result from getSystemService throws instead of
     * returning.
     */
    @Provides
    @Singleton
    fun provideUsbManager(context: Context): UsbManager =
            context.getSystemService(Context.USB_SERVICE) as UsbManager

    @Singleton
    @Provides
    fun provideUsbRepository(
        context: Context,
        usbManager : UsbManager
    ) : UsbRepository {
        return UsbRepositoryImpl(context,usbManager)
    }

    /**
     * Takes the UsbRepository singleton above rather than the manager, so its USB access goes
     * through that single instance.
     */
    @Singleton
    @Provides
    fun provideUsbDeviceRepository(
        usbDeviceMapper: UsbDeviceMapper,
        usbRepository: UsbRepository,
        fwDataMapper: FwDataMapper,
        context: Context
    ) : UsbDeviceRepository {
        return UsbDeviceRepositoryImpl(usbDeviceMapper, usbRepository, fwDataMapper, context)
    }

    @Singleton
    @Provides
    fun provideUsbScannerRepository(
            usbManager: UsbManager,
            usbDeviceMapper: UsbDeviceMapper
    ):UsbScannerRepository {
        return UsbScannerRepositoryImpl(usbManager, usbDeviceMapper)
    }

}
