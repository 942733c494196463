/*
 * Defines a BLE scanner that is configured, started and stopped, and whose collected results are
 * read back.
 */
package com.daltanor.ble

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

interface BleScanner {
    fun setScanSettings(scanSettings: ScanSettings)
    fun setScanFilters(scanFilters: ArrayList<ScanFilter>)

    suspend fun scanResults(): ArrayList<ScanResult>
    fun reset()

    fun startScan()
    fun stopScan()
}
