/*
 * Manages one BLE GATT connection to the device named by a DeviceInfo, and publishes its state
 * changes and characteristic notifications on two broadcast channels. connect stores the device
 * and connects through retryConnection and gattConnect. It then launches a coroutine that maps
 * stateChangeChannel events into connectionStateChannel, discovers services, and launches a second
 * coroutine that forwards notifyChannel as NotificationData. read, write and enableNotification
 * find characteristics on the current gattConnection, so they need a connect that has discovered
 * services. Both coroutines are children of job, and connectionState holds the last value given to
 * updateConnectionState.
 */
package com.daltanor.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager

import com.beepiz.bluetooth.gattcoroutines.ConnectionClosedException
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.daltanor.ble.mapper.ConnectionStateMapper
import com.daltanor.common.domain.BleInput
import com.daltanor.common.domain.BleProtocol
import com.daltanor.common.domain.ByteArrayData
import com.daltanor.common.domain.Data
import com.daltanor.common.domain.Input
import com.daltanor.common.extensions.deviceFor
import com.daltanor.common.model.ConnectionState
import com.daltanor.common.model.DeviceInfo
import com.daltanor.common.model.NotificationData
import com.daltanor.common.util.CoroutineContextProvider

import java.util.UUID

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.consumeEach

import timber.log.Timber

/**
 * maxRetryAttempt is the total attempt count passed to retryConnection; 1 or less gives a single
 * attempt.
 */
abstract class BleDeviceProvider(
    private val contextProvider: CoroutineContextProvider,
    private val bluetoothManager: BluetoothManager,
    private val connectionStateMapper: ConnectionStateMapper,
    private val maxRetryAttempt: Int = 1,
    private val connectionSettings: GattConnection.ConnectionSettings =
        GattConnection.ConnectionSettings(
            true,
            true,
            transport = BluetoothDevice.TRANSPORT_LE
        )
) : BleProtocol<DeviceInfo, ConnectionState, NotificationData>, CoroutineScope {

    /**
     * connectJob and notifyJob exist only after the first connect, so they are checked with
     * isInitialized before being cancelled.
     */
    private lateinit var connectJob: Job
    private lateinit var notifyJob: Job
    private var deviceInfo: DeviceInfo? = null
    private var gattConnection: GattConnection? = null
    /**
     * The descriptor that enableNotification writes ENABLE_NOTIFICATION_VALUE into.
     */
    private val descriptorUUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    /**
     * Both channels use a buffer capacity of 1 and are fed with offer, which never suspends.
     */
    private val connectionStateChannel = BroadcastChannel<ConnectionState>(1)
    private val notificationChannel = BroadcastChannel<NotificationData>(1)

    /**
     * Launched coroutines become children of job, so cancelling job stops both relays; each launch
     * overrides the main dispatcher with Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext
        get() = contextProvider.main + job
    override val job: Job = Job()
    override val connectionStateListener: BroadcastChannel<ConnectionState>
        get() = connectionStateChannel
    override val notificationListener: BroadcastChannel<NotificationData>
        get() = notificationChannel

    override fun consumeNotificationEvent() {
        Timber.i("consumeNotificationEvent")
    }

    /**
     * registerConnectionEvent compares mapped states against this value, so a repeated state is
     * not broadcast twice.
     */
    private var connectionState: ConnectionState = ConnectionState.CONNECTING

    /**
     * If retryConnection throws, the exception propagates and no relay is started. Services are
     * discovered before notifications are registered, because getCharacteristic returns null until
     * discovery has run.
     */
    override suspend fun connect(deviceInfo: DeviceInfo, timeout: Long) {
        this.deviceInfo = deviceInfo
        updateConnectionState(ConnectionState.CONNECTING)
        retryConnection(deviceInfo, maxRetryAttempt, timeout)
        Timber.i("Connected!")
        registerConnectionEvent()
        gattConnection?.discoverServices()
        Timber.i("Services discovered!")
        registerNotificationEvent()
        consumeNotificationEvent()
        Timber.i("All set ready to go!")
    }

    override suspend fun disconnect() {
        disconnect(true)
    }

    /**
     * Returns false when no connection object exists, for example after disconnect sets it to
     * null.
     */
    override fun isConnected(): Boolean = gattConnection?.isConnected ?: false

    /**
     * A non-BleInput input fails the cast, and a missing characteristic throws
     * OperationFailedException. Otherwise the call returns the value read from the characteristic.
     */
    override suspend fun read(input: Input): Data {
        val bleInput = input as BleInput
        val characteristic =
            getCharacteristic(bleInput.serviceUUID, bleInput.characteristicUUID)
                ?: throw OperationFailedException(133)
        return ByteArrayData(
            gattConnection?.readCharacteristic(characteristic)?.value!!
        )
    }

    override suspend fun write(input: Input, data: Data): Data {
        val bleInput = input as BleInput
        val characteristic =
            getCharacteristic(bleInput.serviceUUID, bleInput.characteristicUUID)
                ?: throw OperationFailedException(133)
        // The bytes are placed on the characteristic object first, because writeCharacteristic
        // sends the characteristic's current value.
        characteristic.value = (data as ByteArrayData).byteArray
        return ByteArrayData(
            gattConnection?.writeCharacteristic(characteristic)?.value!!
        )
    }

    /**
     * Returns silently if the characteristic or its descriptor is missing. Otherwise it enables
     * notifications locally, then writes the descriptor so the device starts sending them.
     */
    override suspend fun enableNotification(input: Input) {
        val bleInput = input as BleInput
        val characteristic =
            getCharacteristic(bleInput.serviceUUID, bleInput.characteristicUUID)
                ?: return
        val descriptor = characteristic.getDescriptor(descriptorUUID) ?: return
        gattConnection?.setCharacteristicNotificationsEnabled(characteristic, true)
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gattConnection?.writeDescriptor(descriptor)
    }

    /**
     * notify decides whether DISCONNECTED is broadcast and is also passed to close.
     * retryConnection passes false so listeners see no DISCONNECTED between attempts.
     */
    private fun disconnect(notify: Boolean) {
        Timber.i("disconnect notify:$notify")
        updateConnectionState(ConnectionState.DISCONNECTED, notify)
        gattConnection?.close(notify)
        gattConnection = null
    }

    fun getCharacteristic(
        serviceUUID: UUID,
        characteristicUUID: UUID
    ): BluetoothGattCharacteristic? = gattConnection
        ?.getService(serviceUUID)
        ?.getCharacteristic(characteristicUUID)

    private fun registerConnectionEvent() {
        Timber.i("[registerConnectionEvent]")
        if (::connectJob.isInitialized) {
            connectJob.cancel()
        }
        // The previous relay is cancelled first, so only one coroutine consumes state changes
        // after a reconnect.
        connectJob = launch(Dispatchers.Default) {
            gattConnection?.stateChangeChannel
                ?.consumeEach { stateChange ->
                    val state = connectionStateMapper.apply(stateChange)
                    if (connectionState != state) {
                        updateConnectionState(state, true)
                    }
                }
        }
    }

    private fun registerNotificationEvent() {
        Timber.i("[registerNotificationEvent]")
        if (::notifyJob.isInitialized) {
            notifyJob.cancel()
        }
        notifyJob = launch(Dispatchers.Default) {
            gattConnection?.notifyChannel
                ?.consumeEach { characteristic ->
                    val notificationData = NotificationData(
                        characteristic.uuid, characteristic.value
                    )
                    Timber.i("[registerNotificationEvent] Notification data: $notificationData")
                    // offer does not suspend, and its result is ignored.
                    notificationChannel.offer(notificationData)
                }
        }
    }

    /**
     * Each loop attempt i waits for i * timeOut, and the final attempt always waits for 2 *
     * timeOut. With retryAttempts = 3 and timeOut = 5000, attempts wait for 5000, 10000 and 10000
     * ms. With retryAttempts = 1 the loop is skipped and only the final attempt runs.
     */
    private suspend fun retryConnection(
        deviceInfo: DeviceInfo,
        retryAttempts: Int = 2,
        timeOut: Long
    ) {
        var i = 1
        while (i < retryAttempts) {
            try {
                Timber.i("attempt: $i")
                gattConnect(deviceInfo, i * timeOut)
            } catch (e: TimeoutCancellationException) {
                Timber.i("exception: $e")
                // A timed-out attempt closes and drops the connection without broadcasting, then
                // moves to the next attempt.
                disconnect(false)
                i++
                continue
            } catch (e: ConnectionClosedException) {
                // A ConnectionClosedException is only printed; the isConnected check below decides
                // whether to retry.
                e.printStackTrace()
            }
            if (isConnected()) {
                return
            } else {
                // connect returned without a live connection, so the code waits 100 ms before the
                // next attempt.
                delay(100)
                i++
                continue
            }
        }
        try {
            Timber.i("final attempt: $retryAttempts")
            gattConnect(deviceInfo, 2 * timeOut)
        } catch (e: TimeoutCancellationException) {
            Timber.i("final attempt exception: $e")
            // Only a final failure is broadcast as DISCONNECTED, then the exception is rethrown to
            // connect. On this timeout path the connection is also closed silently.
            updateConnectionState(ConnectionState.DISCONNECTED)
            disconnect(false)
            throw e
        } catch (e: ConnectionClosedException) {
            Timber.i("final attempt exception: $e")
            updateConnectionState(ConnectionState.DISCONNECTED)
            throw e
        }
    }

    private suspend fun gattConnect(deviceInfo: DeviceInfo, timeOut: Long) {
        // Each attempt builds a new connection and replaces the field, closing the one it replaces.
        gattConnection?.close(false)
        gattConnection = GattConnection(
            deviceFor(bluetoothManager, deviceInfo.address),
            connectionSettings
        )
        // withTimeout cancels connect after timeOut milliseconds and throws the
        // TimeoutCancellationException that retryConnection catches.
        withTimeout(timeOut) { gattConnection?.connect() }
    }

    private fun updateConnectionState(
        newConnectionState: ConnectionState,
        notify: Boolean = true
    ) {
        // connectionState is updated even when notify is false, so later comparisons see the
        // silent state.
        connectionState = newConnectionState
        if (notify) {
            connectionStateChannel.offer(newConnectionState)
        }
    }
}
