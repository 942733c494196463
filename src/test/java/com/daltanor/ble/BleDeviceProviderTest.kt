/*
 * Tests BleDeviceProvider against a Robolectric-shadowed adapter and device. The @Before step
 * builds a GATT service with one characteristic that can be read, written and notified. An
 * interceptor hands that service to every GATT connection the provider opens and records each
 * connection in gatts. The tests drive the provider through connect, read, write, enabling
 * notifications and disconnect. They check results both through the provider's own API and through
 * the shadow of the recorded connection. Notifications are injected by calling that connection's
 * GATT callback directly, and they are received through a subscription on notificationListener.
 */
package com.daltanor.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import com.daltanor.ble.mapper.ConnectionStateMapper
import com.daltanor.common.domain.BleInput
import com.daltanor.common.domain.ByteArrayData
import com.daltanor.common.model.DeviceInfo
import com.daltanor.common.util.CoroutineContextProvider
import java.util.UUID
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleDeviceProviderTest {

    private val serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
    private val valueUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
    private val cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    private lateinit var device: BluetoothDevice
    private lateinit var value: BluetoothGattCharacteristic
    private lateinit var provider: BleDeviceProvider
    /** Each GATT connection the simulated peripheral got. */
    private val gatts = mutableListOf<BluetoothGatt>()

    /** The simulated peripheral: one service whose characteristic reads, writes and notifies. */
    @Before
    fun peripheral() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!
        shadowOf(manager.adapter).setEnabled(true)
        device = manager.adapter.getRemoteDevice("00:11:22:33:44:55")
        value = BluetoothGattCharacteristic(
            valueUuid, PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY, PERMISSION_READ or PERMISSION_WRITE
        )
        // Only this descriptor is attached to the characteristic, and the first test expects
        // enableNotification's latest write to carry ENABLE_NOTIFICATION_VALUE.
        value.addDescriptor(BluetoothGattDescriptor(cccdUuid, PERMISSION_WRITE))
        // This is the value the first test's read must return unchanged.
        value.value = byteArrayOf(0x02, 0x46)
        val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(value)
        // The interceptor runs for each connection opened to this device. Services and
        // notification permission are registered before notifyConnection, so they are in place by
        // the time the provider learns it is connected.
        shadowOf(device).setGattConnectionInterceptor {
            gatts += it
            shadowOf(it).addDiscoverableService(service)
            shadowOf(it).allowCharacteristicNotification(value)
            shadowOf(it).notifyConnection(device.address)
        }
        // The empty object body instantiates the provider through an anonymous subclass, with a
        // fresh context provider and state mapper.
        provider = object : BleDeviceProvider(CoroutineContextProvider(), manager, ConnectionStateMapper()) {}
    }

    @Test
    fun connectsReadsWritesAndReceivesNotifications() = runBlocking {
        val input = BleInput(serviceUuid, valueUuid)

        provider.connect(DeviceInfo().apply { address = device.address }, 1000)
        // single() fails the test if connect opened no connection or more than one.
        val gatt = gatts.single()
        assertTrue(provider.isConnected())
        // The read comes back as ByteArrayData holding the preset two bytes.
        assertArrayEquals(byteArrayOf(0x02, 0x46), (provider.read(input) as ByteArrayData).byteArray)
        provider.write(input, ByteArrayData(byteArrayOf(0x01)))
        // The shadow records the bytes of the last write the connection sent, which is the
        // provider's payload here.
        assertArrayEquals(byteArrayOf(0x01), shadowOf(gatt).latestWrittenBytes)

        provider.enableNotification(input)
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).latestWrittenBytes)
        // The subscription is opened before the change is injected, because a broadcast
        // subscription only sees values sent after it opens.
        val notifications = provider.notificationListener.openSubscription()
        value.value = byteArrayOf(0x07)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, value, value.value)
        // The timeout turns a notification that never arrives into a failure after 5 s instead of
        // a hang.
        val notification = withTimeout(5000) { notifications.receive() }
        assertEquals(valueUuid, notification.uuid)
        assertArrayEquals(byteArrayOf(0x07), notification.value)

        // The disconnect comes from the device side, and isConnected must follow it.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        assertFalse(provider.isConnected())
    }

    @Test
    fun aNewConnectionClosesTheOldOneAndCancellingTheJobStopsItsListeners() = runBlocking {
        provider.connect(DeviceInfo().apply { address = device.address }, 1000)
        provider.connect(DeviceInfo().apply { address = device.address }, 1000)
        // After two connects to the same address, the first connection is closed and the second is
        // still open.
        assertEquals(listOf(true, false), gatts.map { shadowOf(it).isClosed })

        provider.enableNotification(BleInput(serviceUuid, valueUuid))
        val notifications = provider.notificationListener.openSubscription()
        // Cancelling the provider's job and waiting for it must stop the callback-to-channel
        // forwarding.
        provider.job.cancelAndJoin()
        shadowOf(gatts.last()).gattCallback.onCharacteristicChanged(gatts.last(), value, byteArrayOf(0x07))
        // Null after 500 ms means nothing reached the subscription.
        assertNull(withTimeoutOrNull(500) { notifications.receive() })
    }
}
