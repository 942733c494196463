/*
 * Recognises the controller among attached USB devices by fixed vendor and product IDs and maps it
 * to a presentation Device. A map of attached devices is filtered and the first match is taken. A
 * Device is then built from the constant IDs rather than values read from the hardware, with only
 * the firmware version taken from the device. Boot mode is detected separately, through a
 * different product ID plus a bootloader product name.
 */
package com.daltanor.controller.kishi.data

import android.hardware.usb.UsbDevice

import com.daltanor.controller.kishi.data.common.constant.Constant
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper
import com.daltanor.controller.kishi.presentation.model.Device

import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class UsbDeviceMapper @Inject constructor(private val dbDeviceTypeMapper: DbDeviceTypeMapper) {

    /**
     * Matches only the normal-mode product ID, so a device in boot mode is rejected here, and a
     * null device is rejected too.
     */
    private fun isCorrectUsbDevice(device: UsbDevice?): Boolean {
        if (device == null) {
            return false
        }
        Timber.i("[filterUsbDevice] USB Device >> filtering devices...")
        return device.vendorId == PRODUCT_VENDOR_ID && device.productId == PRODUCT_ID
    }

    private fun filterDevices(devices: HashMap<String, UsbDevice>): Map<String, UsbDevice> {
        Timber.i("[filterUsbDevice] USB Device >> filtering devices...")

        return devices.filter { isCorrectUsbDevice(it.value) }
    }

    /**
     * Returns null for an empty map or when no entry matches. Otherwise it returns the first value
     * of the filtered map, whose order follows the input HashMap's iteration order, so with
     * several matches which one is returned is not fixed.
     */
    fun toFilteredDevice(devices: HashMap<String, UsbDevice>): UsbDevice? {
        if (devices.isNullOrEmpty()) {
            return null
        }

        val matchingDevices = filterDevices(devices)
        Timber.i("[toUsbDevice] USB Device >> connected device: $matchingDevices")

        if (matchingDevices.isNullOrEmpty()) {
            Timber.i("[toUsbDevice] USB Device >> kishi device not found!")
            return null
        }

        Timber.i("[toUsbDevice] USB Device >> kishi device found!")
        return matchingDevices.values.toTypedArray()[0]
    }

    /**
     * Requires both the boot-mode product ID and a product name containing "bootloader" in any
     * letter case. A null product name counts as not in boot mode.
     */
    fun isBootMode(usbDevice: UsbDevice?): Boolean {
        Timber.i("[isBootMode] USB Device >> init")
        if (usbDevice == null) {
            return false
        }

        Timber.i("[isBootMode] USB Device >> vendor id: ${usbDevice.vendorId}")
        if (usbDevice.vendorId != PRODUCT_VENDOR_ID || usbDevice.productId != PRODUCT_ID_BOOT_MODE) {
            return false
        }

        Timber.i("[isBootMode] USB Device >> product name: ${usbDevice.productName}")
        val isBootMode = usbDevice.productName?.lowercase()?.contains("bootloader") ?: false

        Timber.i("[isBootMode] USB Device >> boot mode: $isBootMode")
        return isBootMode
    }

    fun toDevice(device: UsbDevice?): Device? {
        return device?.let {
            // This return leaves toDevice itself, not only the let block, so a non-matching device
            // yields null.
            if (!isCorrectUsbDevice(device)) {
                return null
            }

            val deviceType = dbDeviceTypeMapper.getTypeByDisplayName("Razer Kishi")

            Device().apply {
                name = "Razer Kishi"
                displayName = "Razer Kishi"
                address = ""
                fwVersion = device.version
                type = deviceType
                usbVendorId = PRODUCT_VENDOR_ID
                usbProductId = PRODUCT_ID
                usbProductIdBootMode = PRODUCT_ID_BOOT_MODE
            }
        }
    }

    /**
     * No further ID check is needed because toFilteredDevice already kept only matching devices.
     */
    fun toDevice(devices: HashMap<String, UsbDevice>): Device? {
        return toFilteredDevice(devices)?.let {
            val deviceType = dbDeviceTypeMapper.getTypeByDisplayName("Razer Kishi")
            Device().apply {
                name = "Razer Kishi"
                displayName = "Razer Kishi"
                address = ""
                fwVersion = it.version
                type = deviceType
                usbVendorId = PRODUCT_VENDOR_ID
                usbProductId = PRODUCT_ID
                usbProductIdBootMode = PRODUCT_ID_BOOT_MODE
            }
        }
    }

    private companion object {
        const val PRODUCT_VENDOR_ID = Constant.DEVICE_USB_VID
        const val PRODUCT_ID = Constant.DEVICE_USB_PID
        const val PRODUCT_ID_BOOT_MODE = Constant.DEVICE_USB_PID_BOOT_MODE
    }
}
