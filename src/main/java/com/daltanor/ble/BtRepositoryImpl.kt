/*
 * Wraps the Android Bluetooth adapter for the app. Broadcast receivers push adapter on/off changes
 * and bond transitions into two conflated broadcast channels. The class also lists bonded devices
 * filtered by name substring and service UUID, checks per-device profile connections, and starts
 * or removes bonds. onCreate registers the receivers, which are the only producers for both
 * channels, and onDestroy unregisters them. isDeviceConnected blocks its caller on a lock and
 * condition that it shares with the profile proxy callbacks.
 */
package com.daltanor.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelUuid

import com.daltanor.ble.model.BluetoothAdapterState
import com.daltanor.ble.model.BondState

import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

class BtRepositoryImpl(
        private val context: Context,
        private val bluetoothManager: BluetoothManager
) : BtRepository {

    /**
     * Subscribers see only the latest adapter state, and only adapterStateBroadcastReceiver sends
     * to it.
     */
    private val adapterStateChannel =
            ConflatedBroadcastChannel<BluetoothAdapterState>()

    /**
     * Holds the latest bond transition; the receiver only ever sends BONDED or NONE.
     */
    private val bondStateChannel = ConflatedBroadcastChannel<BondState>()

    override fun getAdapterState(): ConflatedBroadcastChannel<BluetoothAdapterState> =
            adapterStateChannel

    override fun getBondState(): ConflatedBroadcastChannel<BondState> = bondStateChannel

    override fun onCreate() {
        context.registerReceiver(
                adapterStateBroadcastReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        context.registerReceiver(
                bondStateBroadcastReceiver,
                IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        )
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException. Since
     * both calls share one try, such a throw from the first call skips the second, and the
     * exception is only printed.
     */
    override fun onDestroy() {
        try {
            context.unregisterReceiver(adapterStateBroadcastReceiver)
            context.unregisterReceiver(bondStateBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both toggles do nothing on a device without a Bluetooth adapter.
     */
    override fun enableBluetoothAdapter() {
        if (bluetoothManager.adapter != null) bluetoothManager.adapter.enable()
    }

    override fun disableBluetoothAdapter() {
        if (bluetoothManager.adapter != null) bluetoothManager.adapter.disable()
    }

    /**
     * The filtered overloads, isDeviceBonded and the connected-device queries all build on this
     * set.
     */
    override fun getBondedDevices(): Set<BluetoothDevice> = bluetoothManager.adapter.bondedDevices

    /**
     * Keeps devices whose name contains any given string; an empty list keeps none, because any
     * over an empty list is false.
     */
    override fun getBondedDevices(withNames: List<String>): Set<BluetoothDevice> =
            getBondedDevices().filter { filterName(withNames, it) }.toSet()

    override fun getBondedDevices(withUuid: String): Set<BluetoothDevice> =
            getBondedDevices().filter { filterUuid(withUuid, it) }.toSet()

    override fun getBondedDevices(withNames: List<String>, withUuid: String): Set<BluetoothDevice> =
            getBondedDevices()
                    .filter { filterName(withNames, it) && filterUuid(withUuid, it) }
                    .toSet()

    /**
     * Each bonded device gets its own isDeviceConnected call, and each call may block for up to
     * PROXY_WAIT_SECONDS.
     */
    override fun getConnectedDevices(btProfile: Int): Set<BluetoothDevice> =
            getBondedDevices().filter { isDeviceConnected(it.address, btProfile) }.toSet()

    override fun getConnectedDevices(btProfile: Int, withNames: List<String>): Set<BluetoothDevice> =
            getBondedDevices(withNames).filter { isDeviceConnected(it.address, btProfile) }.toSet()

    override fun getConnectedDevices(btProfile: Int, withUuid: String): Set<BluetoothDevice> =
            getBondedDevices(withUuid).filter { isDeviceConnected(it.address, btProfile) }.toSet()

    override fun getConnectedDevices(
        btProfile: Int,
        withNames: List<String>,
        withUuid: String
    ): Set<BluetoothDevice> =
            getBondedDevices(withNames, withUuid)
                    .filter { isDeviceConnected(it.address, btProfile) }
                    .toSet()

    override fun isAdapterEnabled(): Boolean =
            bluetoothManager.adapter != null && bluetoothManager.adapter.isEnabled

    override fun isDeviceBonded(address: String): Boolean =
            getBondedDevices().any { it.address == address }

    /**
     * It rejects cheaply first: the device is not bonded, or the adapter reports the profile as
     * not connected to anything. Only then does it ask a profile proxy for the exact list of
     * connected devices.
     */
    override fun isDeviceConnected(address: String, btProfile: Int): Boolean {
        if (!this.isDeviceBonded(address)) return false
        val state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(btProfile)
        if (state != BluetoothProfile.STATE_CONNECTED) return false
        // The callbacks write these under reentrantLock, and the waiting thread reads them under
        // the same lock.
        var isConnected = false
        var answered = false

        // Waits until the profile proxy callback has reported the device state
        reentrantLock.withLock {
            // getProfileProxy returns false when the request cannot be made; the wait loop then
            // never runs and the result stays false.
            val requested = BluetoothAdapter.getDefaultAdapter()
                .getProfileProxy(context, object : BluetoothProfile.ServiceListener {
                    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                        // The proxy is closed right after its device list is read, so each call
                        // opens and closes its own proxy.
                        isConnected = proxy?.connectedDevices?.any { it.address == address } ?: false
                        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy)
                        reentrantLock.withLock { answered = true; lockCondition.signalAll() }
                    }

                    override fun onServiceDisconnected(profile: Int) {
                        reentrantLock.withLock { answered = true; lockCondition.signalAll() }
                    }
                }, btProfile)
            // await releases the lock, so the callbacks can take it and signal. A waiter woken by
            // another call's signal waits on until its own callback has answered; a refused
            // request, or a callback that never comes (as on the main thread, whose looper runs
            // it), ends the wait after PROXY_WAIT_SECONDS with false.
            var remaining = TimeUnit.SECONDS.toNanos(PROXY_WAIT_SECONDS)
            while (requested && !answered && remaining > 0) remaining = lockCondition.awaitNanos(remaining)
        }

        return isConnected
    }

    /**
     * With a blank address, it uses the first bonded device, or returns null if there is none. The
     * returned device is not the one at the given address. It is the one whose last octet is one
     * higher.
     */
    override fun getDfuDevice(address: String): BluetoothDevice? {
        val bluetoothAdapter = bluetoothManager.adapter
        var device: BluetoothDevice? = if (address.isNotBlank()) {
            bluetoothAdapter.getRemoteDevice(address)
        } else {
            getBondedDevices().firstOrNull()
        }
        device?.let { nonNullDevice ->
            val splitAddress = nonNullDevice.address.split(":")
            val incrementedMac = with(splitAddress.last()) {
                // The last octet wraps from FF to 00. Example: AA:BB:CC:DD:EE:0F becomes
                // AA:BB:CC:DD:EE:10, and AA:BB:CC:DD:EE:FF becomes AA:BB:CC:DD:EE:00.
                ((this.toInt(16) + 1) % 0x100).let {
                    // It writes two uppercase hex digits because getRemoteDevice rejects lowercase
                    // or one-digit octets.
                    String.format("%02X", it)
                }
            }
            device = bluetoothAdapter.getRemoteDevice(
                splitAddress.toMutableList()
                    .apply { this[size - 1] = incrementedMac }
                    .joinToString(":")
            )
        }
        return device
    }

    /**
     * A blank address gives null; a non-blank but malformed one makes getRemoteDevice throw
     * IllegalArgumentException.
     */
    override fun toDevice(address: String): BluetoothDevice? {
        if (address.isBlank()) return null
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter.getRemoteDevice(address)
    }

    /**
     * Returns false if the device is already bonded. Otherwise it returns createBond's result,
     * which only reports whether bonding started; the final outcome arrives through
     * bondStateChannel. The call suspends for delayAfter milliseconds before returning.
     */
    override suspend fun bond(address: String, delayAfter: Long): Boolean {
        if (this.isDeviceBonded(address)) return false
        try {
            val device = bluetoothManager.adapter.getRemoteDevice(address)
            val result = device.createBond()
            delay(delayAfter)
            return result
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        return false
    }

    override fun removeBond(address: String): Boolean {
        try {
            val device = bluetoothManager.adapter.getRemoteDevice(address)
            // removeBond is reached by reflection. True means the invocation did not throw; the
            // boolean that the method returns is ignored.
            device.javaClass.getMethod("removeBond").invoke(device)
            return true
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        return false
    }

    //region Private

    private var adapterStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only ON, TURNING_OFF and OFF are forwarded; TURNING_ON is dropped. On a conflated
        // channel, offer does not suspend.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // A missing extra yields ERROR, which matches no branch.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_ON -> adapterStateChannel.offer(BluetoothAdapterState.ENABLED)
                    BluetoothAdapter.STATE_TURNING_OFF -> adapterStateChannel.offer(BluetoothAdapterState.TURNING_OFF)
                    BluetoothAdapter.STATE_OFF -> adapterStateChannel.offer(BluetoothAdapterState.DISABLED)
                }
            }
        }
    }

    private var bondStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                // Both extras default to ERROR, so an intent without them emits nothing.
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothAdapter.ERROR)
                val prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothAdapter.ERROR)
                // Only two transitions are emitted: finished bonding (BONDING to BONDED) and a
                // removed bond (BONDED to NONE). A failed pairing, BONDING to NONE, is not sent.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    bondStateChannel.offer(BondState.BONDED)
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    bondStateChannel.offer(BondState.NONE)
                }
            }
        }
    }

    /**
     * A null or empty name never matches, and contains is case-sensitive, so "Sensor" does not
     * match "sensor-01".
     */
    private fun filterName(byNames: List<String>, btDevice: BluetoothDevice): Boolean {
        if (btDevice.name.isNullOrEmpty()) return false
        return byNames.any { btDevice.name.contains(it) }
    }

    /**
     * Devices with no cached service UUIDs are excluded. UUID.fromString throws on a malformed
     * byUuid, and its round trip turns the string into lowercase canonical form before the
     * comparison.
     */
    private fun filterUuid(byUuid: String, btDevice: BluetoothDevice): Boolean {
        if (btDevice.uuids == null) return false
        val uuid = UUID.fromString(byUuid).toString()
        return btDevice.uuids.contains(ParcelUuid.fromString(uuid))
    }

    /**
     * Every isDeviceConnected call and its callbacks share this lock and condition. Because
     * signalAll wakes every waiter, each call checks its own answered flag.
     */
    private val reentrantLock = ReentrantLock()
    private val lockCondition: Condition = reentrantLock.newCondition()

    private companion object {
        /** How long isDeviceConnected waits for the profile proxy's answer. */
        const val PROXY_WAIT_SECONDS = 5L
    }

    //endregion
}
