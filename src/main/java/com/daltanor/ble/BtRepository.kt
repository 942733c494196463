/*
 * Defines access to the Bluetooth adapter, bonds and connections. Adapter and bond state are
 * published as conflated broadcast channels, so subscribers get the latest value. Overloads narrow
 * bonded or connected devices by name list, service UUID or both. onCreate and onDestroy are the
 * lifecycle hooks.
 */
package com.daltanor.ble

import android.bluetooth.BluetoothDevice

import com.daltanor.ble.model.BluetoothAdapterState
import com.daltanor.ble.model.BondState

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

interface BtRepository {
    fun getAdapterState(): ConflatedBroadcastChannel<BluetoothAdapterState>
    fun getBondState(): ConflatedBroadcastChannel<BondState>
    /**
     * The address defaults to empty when none is given.
     */
    fun getDfuDevice(address: String = ""): BluetoothDevice?
    fun onCreate()
    fun onDestroy()

    fun isAdapterEnabled(): Boolean
    fun enableBluetoothAdapter()
    fun disableBluetoothAdapter()

    fun getBondedDevices(): Set<BluetoothDevice>
    fun getBondedDevices(withUuid: String): Set<BluetoothDevice>
    fun getBondedDevices(withNames: List<String>): Set<BluetoothDevice>
    fun getBondedDevices(withNames: List<String>, withUuid: String): Set<BluetoothDevice>

    /**
     * Declared to throw InterruptedException, so callers of each connection query must handle
     * interruption.
     */
    @Throws(InterruptedException::class)
    fun getConnectedDevices(btProfile: Int): Set<BluetoothDevice>
    @Throws(InterruptedException::class)
    fun getConnectedDevices(btProfile: Int, withUuid: String): Set<BluetoothDevice>
    @Throws(InterruptedException::class)
    fun getConnectedDevices(btProfile: Int, withNames: List<String>): Set<BluetoothDevice>
    @Throws(InterruptedException::class)
    fun getConnectedDevices(btProfile: Int, withNames: List<String>, withUuid: String): Set<BluetoothDevice>

    @Throws(InterruptedException::class)
    fun isDeviceConnected(address: String, btProfile: Int): Boolean
    fun isDeviceBonded(address: String): Boolean
    fun removeBond(address: String): Boolean
    /**
     * Suspends until bonding ends, and delayAfter defaults to no extra wait.
     */
    suspend fun bond(address: String, delayAfter:Long = 0L): Boolean

    fun toDevice(address: String): BluetoothDevice?
}
