/*
 * Holds shared constants: preference and dependency keys, USB vendor and product ids for normal
 * and boot mode, device labels, firmware version strings and the object store name.
 */
package com.daltanor.controller.kishi.data.common.constant

object Constant {
    const val KEY_DATA_1 = "keyData1"
    const val KEY_DATA_2 = "keyData2"
    const val DEVICE_USB_VID = 0x27F8
    const val DEVICE_USB_PID = 0x0BBF
    const val DEVICE_USB_PID_BOOT_MODE = 0x0BC0
    const val DEVICE_ID = "kishi"
    const val DEVICE_NAME = "Razer Kishi"
    const val DEVICE_TYPE = "2-Sided Controller"
    @JvmField
    val FIRMWARE_VERSION_BYTES = byteArrayOf(0x02, 0x46)
    @JvmField
    val FIRMWARE_VERSION_LEGACY = FIRMWARE_VERSION_BYTES[0].toInt().toString() + "." + FIRMWARE_VERSION_BYTES[1].toInt().toString()
    @JvmField
    var FIRMWARE_VERSION_RECENT = "12.99"

    const val KEY_GSON = "com.daltanor.common.Gson"
    const val KEY_RETROFIT = "com.daltanor.common.Retrofit"
    const val KEY_OK_HTTP = "com.daltanor.common.OkHttp"

    const val DB_BOX_STORE_NAME = "kishiBoxStore"
}
