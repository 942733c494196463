/*
 * Declares the contract for a USB controller repository: lifecycle hooks, permission handling,
 * connect and disconnect, and firmware version, boot-mode and update operations. State is
 * published through ConflatedBroadcastChannels, which keep only the latest value, so a new
 * subscriber receives the most recent attach, permission, update or connection state at once.
 */
package com.daltanor.controller.kishi.data.repository

import android.hardware.usb.UsbDevice
import com.daltanor.common.model.ConnectionState
import com.daltanor.controller.kishi.data.common.constant.DfuDataState
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

interface UsbDeviceRepository {
    val deviceAttachStateChannel: ConflatedBroadcastChannel<Boolean>
    val usbPermissionStateChannel: ConflatedBroadcastChannel<PermissionState>
    val dfuDataStateChannel: ConflatedBroadcastChannel<DfuDataState>
    val deviceStateChannel: ConflatedBroadcastChannel<ConnectionState>
    val deviceBootModeChannel: ConflatedBroadcastChannel<Boolean>

    var isConnected: Boolean

    // USB Broadcasts
    fun onCreate()

    fun onResume()

    fun onPause()

    fun onDestroy()

    suspend fun requestPermission()

    suspend fun hasPermission(): Boolean

    suspend fun getDevice(): UsbDevice?

    suspend fun connect()

    suspend fun disconnect()

    /**
     * The flag lets a caller choose whether the disconnect is announced through the state
     * channels.
     */
    suspend fun disconnect(broadcastUpdate: Boolean)

    suspend fun isBootMode(): Boolean

    suspend fun getFwVersion(): String

    suspend fun hasFwUpdate(): Boolean

    suspend fun getFwBytes(): ByteArray

    // DFU function
    suspend fun updateFirmware()

    suspend fun initDfuDataState()
}
