/*
 * Checks which Robolectric scan results BleScannerImpl keeps. Three hand-built adverts are queued
 * on the shadowed LE scanner, and only the first, the one with both a name and the manufacturer
 * record, should come back from scanResults. Its raw record is then passed to BleScanMapper to
 * check the bytes extracted from it.
 */
package com.daltanor.ble

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice

// The library needs no app of its own: a plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleScannerImplTest {

    /**
     * Builds a ScanResult from a device with the given address and name. The record ints are
     * written from index 0 into a 31-byte buffer, the rest stays zero, and the buffer is parsed as
     * a scan record. RSSI is fixed at -50 and the timestamp at 0.
     */
    private fun advert(address: String, name: String?, vararg record: Int): ScanResult {
        val device = ShadowBluetoothDevice.newInstance(address)
        shadowOf(device).setName(name)
        // toByte keeps the low 8 bits, so values up to 0xFF can be written as Int literals.
        val bytes = ByteArray(31).also { record.forEachIndexed { i, b -> it[i] = b.toByte() } }
        return ScanResult(device, ScanRecord.parseFromBytes(bytes), -50, 0L)
    }

    @Test
    fun scanReportsNamedDevicesWithManufacturerData() = runBlocking {
        val manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!
        shadowOf(manager.adapter).setEnabled(true)
        // Every advert starts with the same flags block.
        val flags = intArrayOf(0x02, 0x01, 0x06)
        val pad = advert("00:11:22:33:44:01", "Pad", *flags, 0x05, 0xFF, 0x2E, 0x15, 0x01, 0x02, 0x04, 0x09, 0x50, 0x61, 0x64)
        val scanner = shadowOf(manager.adapter.bluetoothLeScanner)
        scanner.addScanResult(pad)
        // This advert has the same kind of record as the first but no device name, so it must be
        // dropped.
        scanner.addScanResult(advert("00:11:22:33:44:02", null, *flags, 0x03, 0xFF, 0x2E, 0x15))
        // This advert has a name but lacks the record the first two carry, so it must be dropped
        // as well.
        scanner.addScanResult(advert("00:11:22:33:44:03", "Speaker", *flags, 0x04, 0x09, 0x53, 0x70, 0x6B))

        val bleScanner = BleScannerImpl(manager)
        // Robolectric's scanner reports nothing to an empty filter list; an empty filter matches all.
        bleScanner.setScanFilters(arrayListOf(ScanFilter.Builder().build()))
        bleScanner.startScan()
        val results = bleScanner.scanResults()

        assertEquals(listOf("00:11:22:33:44:01"), results.map { it.device.address })
        assertArrayEquals(
            byteArrayOf(0x2E, 0x15, 0x01, 0x02),
            BleScanMapper().getManufacturingData(results[0].scanRecord!!.bytes, 2, 11)
        )
    }
}
