// Stand-in: a small working replacement for the GattConnection of com.beepiz.blegattcoroutines,
// which no registry here serves. It holds only the members that com.daltanor.ble calls, over
// Android's BluetoothGatt and BluetoothGattCallback.
package com.beepiz.bluetooth.gattcoroutines

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile

import java.util.UUID

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Thrown by a call that was waiting, or made, on a closed connection. */
class ConnectionClosedException internal constructor() : CancellationException("Connection closed")

/** A GATT operation that could not start, or that the device answered with [statusCode]. */
class OperationFailedException(val statusCode: Int) : Exception("GATT status $statusCode")

/**
 * One GATT client connection to [bluetoothDevice]. Operations run one at a time, each suspending
 * until its callback arrives. State changes and notifications queue up in [stateChangeChannel] and
 * [notifyChannel] from the moment the connection is made until it is closed.
 */
class GattConnection(
    private val bluetoothDevice: BluetoothDevice,
    private val connectionSettings: ConnectionSettings
) {
    /** [autoConnect] is only passed on to the platform when [allowAutoConnect] is set too. */
    class ConnectionSettings(
        val autoConnect: Boolean,
        val allowAutoConnect: Boolean,
        val transport: Int
    )

    class StateChange(val newState: Int)

    @Volatile private var gatt: BluetoothGatt? = null
    // The last profile state reported; null once the connection is closed.
    private val state = MutableStateFlow<Int?>(BluetoothProfile.STATE_DISCONNECTED)
    private val stateChanges = Channel<StateChange>(Channel.UNLIMITED)
    private val notifications = Channel<BluetoothGattCharacteristic>(Channel.UNLIMITED)
    private val operationLock = Mutex()
    @Volatile private var pending: CompletableDeferred<Any>? = null

    val isConnected: Boolean get() = state.value == BluetoothProfile.STATE_CONNECTED
    val stateChangeChannel: ReceiveChannel<StateChange> get() = stateChanges
    val notifyChannel: ReceiveChannel<BluetoothGattCharacteristic> get() = notifications

    /** Connects, or reconnects after a drop, and returns once the device reports it connected. */
    suspend fun connect() {
        if (state.value == null) throw ConnectionClosedException()
        val current = gatt
        if (current == null) {
            // The platform does not use the context argument.
            gatt = bluetoothDevice.connectGatt(
                null,
                connectionSettings.autoConnect && connectionSettings.allowAutoConnect,
                callback,
                connectionSettings.transport
            )
        } else if (!isConnected) {
            current.connect()
        }
        if (state.first { it == null || it == BluetoothProfile.STATE_CONNECTED } == null) {
            throw ConnectionClosedException()
        }
    }

    suspend fun discoverServices(): List<BluetoothGattService> = perform { it.discoverServices() }

    fun getService(uuid: UUID): BluetoothGattService? = gatt?.getService(uuid)

    suspend fun readCharacteristic(
        characteristic: BluetoothGattCharacteristic
    ): BluetoothGattCharacteristic = perform { it.readCharacteristic(characteristic) }

    /** Sends the characteristic's stored value. */
    suspend fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic
    ): BluetoothGattCharacteristic = perform { it.writeCharacteristic(characteristic) }

    /** Sends the descriptor's stored value. */
    suspend fun writeDescriptor(
        descriptor: BluetoothGattDescriptor
    ): BluetoothGattDescriptor = perform { it.writeDescriptor(descriptor) }

    /** Only routes the characteristic's notifications here; the device is asked by a descriptor write. */
    fun setCharacteristicNotificationsEnabled(
        characteristic: BluetoothGattCharacteristic,
        enable: Boolean
    ) {
        val current = gatt ?: throw ConnectionClosedException()
        if (!current.setCharacteristicNotification(characteristic, enable)) {
            throw OperationFailedException(BluetoothGatt.GATT_FAILURE)
        }
    }

    /**
     * Releases the connection. With [notifyStateChangeChannel] a disconnected state is queued
     * first; either way both channels end and a waiting call throws [ConnectionClosedException].
     */
    fun close(notifyStateChangeChannel: Boolean) {
        if (notifyStateChangeChannel) {
            stateChanges.trySend(StateChange(BluetoothProfile.STATE_DISCONNECTED))
        }
        state.value = null
        stateChanges.close()
        notifications.close()
        pending?.completeExceptionally(ConnectionClosedException())
        gatt?.close()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Any> perform(start: (BluetoothGatt) -> Boolean): T =
        operationLock.withLock {
            val result = CompletableDeferred<Any>()
            // Set before the start: a callback may arrive before it returns.
            pending = result
            try {
                val current = gatt ?: throw ConnectionClosedException()
                if (!start(current)) throw OperationFailedException(BluetoothGatt.GATT_FAILURE)
                result.await() as T
            } finally {
                pending = null
            }
        }

    private fun complete(status: Int, value: Any) {
        val result = pending ?: return
        if (status == BluetoothGatt.GATT_SUCCESS) {
            result.complete(value)
        } else {
            result.completeExceptionally(OperationFailedException(status))
        }
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (state.value == null) return
            state.value = newState
            stateChanges.trySend(StateChange(newState))
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
            complete(status, gatt.services)

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) = complete(status, characteristic)

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) = complete(status, characteristic)

        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) = complete(status, descriptor)

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            notifications.trySend(characteristic)
        }
    }
}
