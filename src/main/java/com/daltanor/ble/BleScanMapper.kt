package com.daltanor.ble

import android.bluetooth.le.ScanRecord

import com.daltanor.common.extensions.hexString

import timber.log.Timber

class BleScanMapper{

    /**
     * Scans raw advertisement bytes as a sequence of length, type, payload fields and returns the
     * last in-range 0xFF field's bytes, or null. Any exception, such as reading past the end, is
     * logged and whatever was found before it is returned.
     */
    fun getManufacturingData(
        rawData: ByteArray?,
        manufacturingDataMinLength: Int, manufacturingDataMaxLength: Int
    ): ByteArray? {
        if (rawData == null) {
            return null
        }

        var retval: ByteArray? = null
        try {
            val scanRecord = rawData.copyOf()
            try {
                // Detailed printouts for debugging
                Timber.i("Advertised data: ${scanRecord.hexString()}")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var index = 0
            // Stops while fewer than 3 bytes remain.
            while (index < scanRecord.size - 2) {                    // Step One: Length of Data Block
                val fieldLength = scanRecord[index++].toInt() and 0xFF                    // Stop if the length is invalid
                // A zero length ends parsing.
                if (fieldLength == 0) break                    // Step Two: Data Type Value
                val fieldType = scanRecord[index++]                    // Step Three: Get the data
                if (fieldType == ScanRecord.DATA_TYPE_MANUFACTURER_SPECIFIC_DATA.toByte()) {
                    Timber.i("Manufacturer Specific Data size: $fieldLength")

                    // Confirm that the packet is as expected
                    if (fieldLength >= manufacturingDataMinLength && fieldLength <=manufacturingDataMaxLength) {
                        // fieldLength counts the type byte just read, as in the else branch.
                        val data = ByteArray(fieldLength - 1)
                        for (i in 0 until fieldLength - 1) {
                            data[i] = scanRecord[index++]
                        }
                        retval = data
                        Timber.i("Manufacturer Specific Data size saved: ${data.hexString()}")
                        continue
                    }
                    break
                } else {
                    // fieldLength counts the type byte just read. For example, 02 01 06 skips one
                    // byte and lands on index 3.
                    index += fieldLength - 1
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return retval
    }

}
