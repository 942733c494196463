/*
 * Holds one controller's presentation state on top of DeviceInfo, with firmware version helpers in
 * the companion. Equality and hashing rely only on the inherited address, so instances with
 * different ids or names still match when their addresses agree.
 */
package com.daltanor.controller.kishi.presentation.model

import android.text.TextUtils
import com.daltanor.common.model.DeviceInfo

class Device() : DeviceInfo() {

    var id = 0L
    var displayName: String = ""
    var serialNumber: String = ""
    var isActive = false
    var fwVersion: String? = ""
    var usbVendorId = 0
    var usbProductId = 0
    var usbProductIdBootMode = 0
    var type : DeviceType? = null

    /**
     * displayName still holds its empty default here, so construction always copies the inherited
     * name into it.
     */
    init {
        if (displayName.isBlank()){
            displayName = name
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Device
        return address == that.address
    }

    /**
     * A blank address hashes to 0, and equal addresses give equal hashes, consistent with equals.
     */
    override fun hashCode(): Int {
        return if (address.isNotBlank()) address.hashCode() else 0
    }

    override fun toString(): String {
        return "Device {" +
                "id =" + id +
                ", name = '" + name + '\'' +
                ", address = '" + address + '\'' +
                ", displayName = '" + displayName + '\'' +
                ", serialNumber = '" + serialNumber + '\'' +
                ", isActive = '" + isActive + '\'' +
                ", fwVersion = '" + fwVersion + '\'' +
                ", usbVendorId = '" + usbVendorId + '\'' +
                ", usbProductId = '" + usbProductId + '\'' +
                ", usbProductIdBootMode = '" + usbProductIdBootMode + '\'' +
                ", type = '" + type + '\'' +
                '}'
    }

    companion object {
        const val EDITION_NONE = 0
        const val EDITION_ANDROID = 1
        const val EDITION_ANDROID_XBOX = 2
        /**
         * Reads the part before the first dot as an integer: "12.3" gives 12, above 10, so true.
         * An empty string returns false, and a non-numeric part throws NumberFormatException.
         */
        fun isLatestMCU(version: String): Boolean {
            return !TextUtils.isEmpty(version) && version.split(".")
                    .toTypedArray()[0].toInt() > 10
        }

        fun getMCUType(version: String): String {
            var type = ""
            val parts = version.split(".").toTypedArray()
            // Picks by the first character of the major part: "21.0" gives stm, "14.2" dexin,
            // "5.1" legacy, and "30.0" an empty string.
            if (isLatestMCU(version)) {
                val firstDigit = parts[0].substring(0, 1)
                if (firstDigit == "1") {
                    type = "dexin"
                } else if (firstDigit == "2") {
                    type = "stm"
                }
            } else {
                type = "legacy"
            }
            return type
        }
    }
}
