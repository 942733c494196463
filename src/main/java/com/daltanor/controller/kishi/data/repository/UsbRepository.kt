/*
 * Declares the raw USB layer: the current device map, receiver lifecycle, permission check and
 * request, and conflated channels that carry attach events, permission results and device-map
 * snapshots.
 */
package com.daltanor.controller.kishi.data.repository

import android.hardware.usb.UsbDevice
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

interface UsbRepository {
    val devices: HashMap<String, UsbDevice>
    fun onCreate()

    fun onDestroy()

    fun hasUsbPermission(): Boolean

    fun requestUsbPermission(usbDevice: UsbDevice?)

    val attachStateChannel: ConflatedBroadcastChannel<Boolean>
    val permissionStateChannel: ConflatedBroadcastChannel<PermissionState>
    val devicesChannel: ConflatedBroadcastChannel<HashMap<String, UsbDevice>?>
}
