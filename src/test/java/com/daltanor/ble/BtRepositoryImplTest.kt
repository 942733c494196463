/*
 * Tests BtRepositoryImpl over Robolectric's shadowed adapter. One test seeds three bonded devices
 * and checks listing and filtering by name. The other makes a bonded device count as connected:
 * the A2DP profile state is set, and a profile proxy built with java.lang.reflect.Proxy reports
 * that device among its connected devices.
 */
package com.daltanor.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BtRepositoryImplTest {

    @Test
    fun listsBondedDevicesAndFiltersThemByName() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(BluetoothManager::class.java)!!
        val adapter = manager.adapter
        // One device has a null name. It still counts among the three listed without a filter, and
        // it must not break name filtering.
        val names = mapOf("00:11:22:33:44:01" to "Pad One", "00:11:22:33:44:02" to "Speaker", "00:11:22:33:44:03" to null)
        shadowOf(adapter).setBondedDevices(names.map { (address, name) ->
            adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }
        }.toSet())
        val repository = BtRepositoryImpl(context, manager)

        assertEquals(3, repository.getBondedDevices().size)
        // The terms "Pad" and "Mouse" keep only the device named "Pad One": no name matches
        // "Mouse", and neither "Speaker" nor the unnamed device matches "Pad".
        assertEquals(setOf("00:11:22:33:44:01"), repository.getBondedDevices(listOf("Pad", "Mouse")).map { it.address }.toSet())
    }

    @Test
    fun aBondedDeviceIsConnectedWhenItsProfileListsIt() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(BluetoothManager::class.java)!!
        val pad = manager.adapter.getRemoteDevice("00:11:22:33:44:01")
        shadowOf(manager.adapter).setBondedDevices(setOf(pad))
        // The profile state and proxy are configured on the default adapter's shadow, which is
        // where the repository's profile lookup has to find them.
        val system = shadowOf(BluetoothAdapter.getDefaultAdapter())
        system.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED)
        // this platform answers the proxy request at once, before the caller waits for it
        system.setProfileProxy(BluetoothProfile.A2DP, Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(BluetoothProfile::class.java)) { proxy, method, args ->
            when (method.name) {
                "getConnectedDevices" -> listOf(pad)
                "equals" -> proxy === args[0]
                "hashCode" -> 0
                else -> null
            }
        } as BluetoothProfile)
        val repository = BtRepositoryImpl(context, manager)

        // The call runs on its own thread and is read with a 10 s limit, so a call that blocks
        // waiting for the proxy fails the test instead of hanging it.
        val connected = Executors.newSingleThreadExecutor().submit<Boolean> {
            repository.isDeviceConnected(pad.address, BluetoothProfile.A2DP)
        }
        assertTrue(connected.get(10, TimeUnit.SECONDS))
    }
}
