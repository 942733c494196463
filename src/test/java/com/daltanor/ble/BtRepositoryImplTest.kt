package com.daltanor.ble

import android.bluetooth.BluetoothManager
import org.junit.Assert.assertEquals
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
        val names = mapOf("00:11:22:33:44:01" to "Pad One", "00:11:22:33:44:02" to "Speaker", "00:11:22:33:44:03" to null)
        shadowOf(adapter).setBondedDevices(names.map { (address, name) ->
            adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }
        }.toSet())
        val repository = BtRepositoryImpl(context, manager)

        assertEquals(3, repository.getBondedDevices().size)
        assertEquals(setOf("00:11:22:33:44:01"), repository.getBondedDevices(listOf("Pad", "Mouse")).map { it.address }.toSet())
    }
}
