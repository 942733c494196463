/*
 * Scans for Bluetooth LE devices and keeps only those that advertise manufacturer-specific data of
 * an accepted length. The scan callback records the first result seen for each named device
 * address in a shared map. startScan clears that map and starts a platform scan with the current
 * filters and settings, so any setScanSettings or setScanFilters call must come before it to take
 * effect. scanResults then runs each stored scan record through BleScanMapper. The isScanning flag
 * keeps start and stop calls from being repeated.
 */
package com.daltanor.ble

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.text.TextUtils

import com.daltanor.common.extensions.hexString

import java.util.concurrent.ConcurrentHashMap

import timber.log.Timber

class BleScannerImpl (
    private val bluetoothManager: BluetoothManager,
    private val bleScanMapper: BleScanMapper = BleScanMapper(),
    private val manufacturingDataMinLength: Int = 2,
    private val manufacturingDataMaxLength: Int = 11
): BleScanner {
    /**
     * Set only when a scan actually starts on an enabled adapter, and checked by startScan and
     * stopScan so neither repeats.
     */
    private var isScanning = false

    private var scanSettings: ScanSettings

    init {
        // Low-latency mode is the default until setScanSettings replaces it.
        this.scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
    }

    private var scanFilters =  arrayListOf<ScanFilter>()

    override fun setScanSettings(scanSettings: ScanSettings) {
        this.scanSettings = scanSettings
    }

    override fun setScanFilters(scanFilters: ArrayList<ScanFilter>) {
        this.scanFilters =  scanFilters
    }

    override suspend fun scanResults(): ArrayList<ScanResult>{
        val filtered = ArrayList<ScanResult>()
        // The list that filter returns is dropped; matches are gathered into filtered as a side
        // effect.
        results.values.filter {
            val scanRecord = it.scanRecord ?: return@filter false
            val bytes = scanRecord.bytes ?: return@filter false
            Timber.i("ScanRecord: ${bytes.hexString()}")
            // Non-null only when a manufacturer field's length byte lies within min..max; with the
            // defaults 2..11, a length byte of 5 yields 4 data bytes and keeps the result.
            bleScanMapper.getManufacturingData(
                bytes,
                manufacturingDataMinLength,
                manufacturingDataMaxLength)
                .let{ data ->
                    if (null != data){
                        filtered.add(it)
                        true //added to result set
                    }else
                        false // not added to result set
                }
        }
        return filtered
    }

    /**
     * Only clears the flag and does not stop a platform scan that is still running, so a later
     * startScan can begin again.
     */
    override fun reset() {
        isScanning = false
    }

    override fun startScan() {
        if (bluetoothManager.adapter != null && !isScanning) {
            if (bluetoothManager.adapter.isEnabled) {
                isScanning = true
                // Results from an earlier scan are cleared so each scan starts empty.
                results.clear()
                bluetoothManager.adapter.bluetoothLeScanner?.startScan(scanFilters,scanSettings,scanCallback)
            } else {
                isScanning = false
                Timber.e("startScan: Bluetooth Adapter is disabled")
            }
        }
    }

    override fun stopScan() {
        if (bluetoothManager.adapter != null && isScanning) {
            if (bluetoothManager.adapter.isEnabled) {
                bluetoothManager.adapter?.bluetoothLeScanner?.stopScan(scanCallback)
            } else {
                Timber.e("stopScan: Bluetooth Adapter is disabled")
            }
            // The flag is cleared even when the adapter is disabled, so a later startScan is not
            // blocked.
            isScanning = false
        }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Devices with no name or no address are never stored.
            if (result.device == null || TextUtils.isEmpty(result.device.name) || TextUtils.isEmpty(result.device.address)) {
                return
            }
            // Only the first advertisement per address is kept, and later ones for that device are
            // ignored.
            if (!results.containsKey(result.device.address)) {
                results[result.device.address] = result
            }
        }

        override fun onScanFailed(errorCode: Int) {
            Timber.i("Scan failed: $errorCode")
        }
    }

    /**
     * Keyed by device address, and the concurrent map lets scanResults iterate while the callback
     * inserts.
     */
    internal  var results: MutableMap<String, ScanResult> = ConcurrentHashMap()
}
