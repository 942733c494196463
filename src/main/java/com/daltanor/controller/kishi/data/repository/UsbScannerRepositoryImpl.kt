/*
 * Builds the scan list from UsbManager's current device map in one pass and keeps no state between
 * calls.
 */
package com.daltanor.controller.kishi.data.repository

import android.hardware.usb.UsbManager
import com.daltanor.controller.kishi.data.UsbDeviceMapper
import com.daltanor.controller.kishi.presentation.model.Device
import javax.inject.Inject

class UsbScannerRepositoryImpl @Inject constructor(
    private val usbManager: UsbManager,
    private val usbDeviceMapper: UsbDeviceMapper
) : UsbScannerRepository {

    /**
     * Each UsbDevice is mapped in turn, and any device the mapper turns into null is dropped, so
     * two attached devices with one unmappable give a one-element list.
     */
    override suspend fun scanResults(): List<Device> = usbManager.deviceList.map {
        usbDeviceMapper.toDevice(it.value)
    }.filterNotNull()
}
