/*
 * Converts a connected USB device into a presentation Device: it copies the device's reported
 * name, product name, and vendor and product IDs, and attaches the type looked up by a fixed
 * display name.
 */
package com.daltanor.controller.kishi.data

import android.hardware.usb.UsbDevice

import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper
import com.daltanor.controller.kishi.presentation.model.Device

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceMapper @Inject constructor(private val dbDeviceTypeMapper: DbDeviceTypeMapper) {

    fun toDevice(usbDevice: UsbDevice?): Device? {
        if (usbDevice == null) {
            return null
        }

        val deviceType = dbDeviceTypeMapper.getTypeByDisplayName("Razer Kishi")

        val device = Device()
        device.name = usbDevice.deviceName
        // productName must be non-null here, because the !! operator throws NullPointerException
        // otherwise.
        device.displayName = usbDevice.productName!!
        device.type = deviceType
        device.usbVendorId = usbDevice.vendorId
        device.usbProductId = usbDevice.productId
        return device
    }
}
