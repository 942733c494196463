/*
 * Connects Android's USB system services to conflated channels. onCreate registers two broadcast
 * receivers: one reacts to device attach and detach events, and the other reacts to permission
 * results. Each event is turned into a channel value that collectors read. requestUsbPermission
 * sends a PendingIntent with ACTION_USB_PERMISSION, and the permission receiver catches its reply,
 * so onCreate must run before a request if the reply is to reach permissionStateChannel. onDestroy
 * unregisters both receivers.
 */
package com.daltanor.controller.kishi.data.repository

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import timber.log.Timber
import javax.inject.Inject

class UsbRepositoryImpl @Inject constructor(
    private val context: Context,
    private val usbManager: UsbManager
) : UsbRepository {

    companion object {
        /**
         * Action string shared by the PendingIntent in requestUsbPermission and the IntentFilter
         * in onCreate, so the permission reply comes back to this class's own receiver.
         */
        private const val ACTION_USB_PERMISSION = "com.daltanor.controller.USB_PERMISSION"
    }
    /**
     * Nothing is cached: every read asks UsbManager for a fresh device map.
     */
    override val devices: HashMap<String, UsbDevice>
        get() = usbManager.deviceList

    // TAG: Channel
    private val _attachStateChannel = ConflatedBroadcastChannel<Boolean>()
    override val attachStateChannel: ConflatedBroadcastChannel<Boolean>
        get() = _attachStateChannel

    private val _permissionStateChannel = ConflatedBroadcastChannel<PermissionState>()
    override val permissionStateChannel: ConflatedBroadcastChannel<PermissionState>
        get() = _permissionStateChannel

    private val _devicesChannel = ConflatedBroadcastChannel<HashMap<String, UsbDevice>?>()
    override val devicesChannel: ConflatedBroadcastChannel<HashMap<String, UsbDevice>?>
        get() = _devicesChannel


    // TAG: USB Broadcast
    private var connectionStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // On attach, true goes out first and then a fresh device map, so collectors of
                // both channels see the new hardware.
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    Timber.i("[onReceive] USB Connection >> ACTION_USB_DEVICE_ATTACHED")
                    Timber.i("[onReceive] USB Connection >> ACTION_USB_DEVICE_ATTACHED - devices: ${usbManager.deviceList}")
                    _attachStateChannel.offer(true)
                    _devicesChannel.offer(usbManager.deviceList)
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    Timber.i("[onReceive] USB Connection >> ACTION_USB_DEVICE_DETACHED")
                    _attachStateChannel.offer(false)
                    // On detach, null stands in for the map, meaning no device list, rather than
                    // an empty map.
                    _devicesChannel.offer(null)
                }
            }
        }
    }

    private var permissionStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.i("[onReceive] USB Permission >> init")
            // If the extra is missing, the value is false and the result counts as denied; only a
            // null intent reaches the throw.
            val granted: Boolean =
                intent?.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                    ?: throw NullPointerException()
            if (granted) {
                Timber.i("[onReceive] USB Permission >> PERMISSION_GRANTED")
                _permissionStateChannel.offer(PermissionState.GRANTED)
            } else {
                Timber.i("[onReceive] USB Permission >> PERMISSION_DENIED")
                _permissionStateChannel.offer(PermissionState.DENIED)
            }
        }
    }

    // TAG: USB Broadcast
    override fun onCreate() {
        Timber.i("[onCreate] USB >> init")
        context.registerReceiver(connectionStateBroadcastReceiver, IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        })
        context.registerReceiver(
            permissionStateBroadcastReceiver, IntentFilter(ACTION_USB_PERMISSION)
        )
    }

    override fun onDestroy() {
        Timber.i("[onDestroy] USB >> init")
        // Both unregister calls share one try; the exception is printed rather than rethrown, so
        // onDestroy never fails its caller.
        try {
            context.unregisterReceiver(connectionStateBroadcastReceiver)
            context.unregisterReceiver(permissionStateBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // TAG: Function
    override fun hasUsbPermission(): Boolean {
        return try {
            // Only the first entry of the device map is checked. With no device, first() throws
            // NoSuchElementException, which is caught, so the result is false.
            usbManager.hasPermission(usbManager.deviceList.values.first())
        } catch (e: Exception) {
            false
        }
    }

    override fun requestUsbPermission(usbDevice: UsbDevice?) {
        Timber.i("[requestUsbPermission] USB >> init")
        // A null device returns at once: no request is made and no permission state is published.
        usbDevice ?: return
        Timber.i("[requestUsbPermission] USB >> request device: $usbDevice")

        // The system shows its permission prompt and later broadcasts ACTION_USB_PERMISSION with
        // EXTRA_PERMISSION_GRANTED, which permissionStateBroadcastReceiver maps to GRANTED or
        // DENIED.
        usbManager.requestPermission(
            usbDevice, PendingIntent.getBroadcast(
                context,
                0,
                Intent(ACTION_USB_PERMISSION),
                0
            )
        )
    }

}
