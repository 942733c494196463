/*
 * Declares the domain-level entry point for the USB controller that the presentation layer calls.
 * It exposes the same kinds of conflated state channels as the repository, including one for a
 * new-firmware flag, and it adds version queries for legacy and trimmed latest firmware. It groups
 * lifecycle hooks, permission checks, connect and disconnect, and the firmware-update flow behind
 * one interface.
 */
package com.daltanor.controller.kishi.domain.interactor

import com.daltanor.common.model.ConnectionState
import com.daltanor.controller.kishi.data.common.constant.DfuDataState
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

interface DeviceInteractor {
    val usbDeviceStateChannel: ConflatedBroadcastChannel<ConnectionState>
    val usbDeviceAttachStateChannel: ConflatedBroadcastChannel<Boolean>
    val usbDeviceNewFwChannel: ConflatedBroadcastChannel<Boolean>
    val usbDeviceBootModeChannel: ConflatedBroadcastChannel<Boolean>
    val usbPermissionChannel: ConflatedBroadcastChannel<PermissionState>
    val dfuDataStateChannel: ConflatedBroadcastChannel<DfuDataState>

    var deviceEditionId: Int
    fun isConnected(): Boolean

    // USB Broadcasts
    suspend fun isUsbPermissionRequired(): Boolean

    fun onCreate()

    fun onResume()

    fun onPause()

    fun onDestroy()

    suspend fun hasActiveDevice(): Boolean

    suspend fun requestUsbPermission()

    suspend fun hasUsbPermission(): Boolean

    suspend fun connect()

    suspend fun disconnect()

    suspend fun isBootMode(): Boolean

    suspend fun getFwVersion(): String

    suspend fun getFwLatestLegacyVersion(): String

    suspend fun getFwLatestTrimmedVersion(): String

    suspend fun hasFwUpdate(): Boolean

    suspend fun getFwBytes(): ByteArray

    // DFU function
    suspend fun updateFirmware()

    suspend fun initDfuDataState()

}
