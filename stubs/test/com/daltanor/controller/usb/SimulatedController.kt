/*
 * Stand-in for the USB game controller (a device, so it is not rebuilt). It attaches a simulated
 * controller in normal or boot (update) mode with a firmware version through Robolectric's
 * ShadowUsbManager, answers the app's USB permission request with a grant or a refusal, and takes
 * the DFU control transfers of a firmware update. It keeps each firmware block by its block number
 * (wValue), as a DFU device stores it, so a block sent again replaces the earlier one, and writes
 * the block to its flash when the app polls its status after the download. After a finished
 * update it leaves the bus and comes back in normal mode, as the device does when it restarts.
 * Tests and the start command run with
 * @Config(shadows = [SimulatedController.UsbManagerShadow::class, SimulatedController.ConnectionShadow::class]).
 */
package com.daltanor.controller.usb

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.IUsbSerialReader
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import java.util.TreeMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.shadows.ShadowUsbManager

class SimulatedController(
    /** The answer the user gives in the system's USB permission dialog. */
    var grantsPermission: Boolean = true,
    /** The version the controller reports once it restarts after an update. */
    var versionAfterUpdate: String? = null,
    /** How long writing one block to its flash takes. */
    private val blockWriteMillis: Long = BLOCK_WRITE_MILLIS
) {
    /** How many of the next firmware blocks it refuses to take, as a failed transfer. */
    @Volatile
    var failedDownloads = 0

    private val blocks = TreeMap<Int, ByteArray>()
    private var state = DFU_IDLE
    private var addressCount = 1

    /** The attached device, or null while unplugged. */
    @Volatile
    var device: UsbDevice? = null
        private set

    /** The firmware it holds: its blocks' bytes in block order. */
    val receivedFirmware: ByteArray @Synchronized get() = blocks.values.fold(ByteArray(0)) { all, block -> all + block }

    /** How often the app asked for USB permission. */
    @Volatile
    var permissionRequests = 0
        private set

    /** The numbers (wValue) of the blocks it holds, in order. */
    val receivedBlocks: List<Int> @Synchronized get() = blocks.keys.toList()

    init {
        current = this
    }

    /** Plugs the controller in; in boot mode it enumerates as its bootloader. */
    fun attach(bootMode: Boolean, version: String, permissionGranted: Boolean = false) {
        val usbDevice = UsbDevice.Builder(
            "/dev/bus/usb/001/%03d".format(++addressCount), VENDOR_ID,
            if (bootMode) PRODUCT_ID_BOOT_MODE else PRODUCT_ID, 0, 0, 0, "Daltanor",
            if (bootMode) "Controller Bootloader" else "Controller", version,
            arrayOf(UsbConfiguration(1, "dfu", 0, 50).apply {
                setInterfaces(arrayOf<Parcelable>(UsbInterface(0, 0, "dfu", 0xFE, 1, 2).apply {
                    setEndpoints(arrayOf())
                }))
            }), null, false, false, false, false, false
        ).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "0001"
        })
        state = DFU_IDLE
        device = usbDevice
        usbManager().addOrUpdateUsbDevice(usbDevice, permissionGranted)
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usbDevice))
    }

    /** Unplugs the controller. */
    fun detach() {
        val usbDevice = device ?: return
        device = null
        usbManager().removeUsbDevice(usbDevice)
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, usbDevice))
    }

    /** The controller leaves the bus: transfers fail at once, the system reports it on the main thread. */
    private fun leaveBus(): Int {
        val usbDevice = device
        state = GONE
        mainHandler.post { if (device === usbDevice) detach() }
        return -1
    }

    private fun permissionRequested(usbDevice: UsbDevice, intent: PendingIntent) {
        permissionRequests++
        // The dialog answers later, on the main thread.
        mainHandler.post {
            if (grantsPermission) usbManager().addOrUpdateUsbDevice(usbDevice, true)
            intent.send(RuntimeEnvironment.getApplication(), 0, Intent()
                .putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, grantsPermission))
        }
    }

    /**
     * One DFU class request (USB DFU 1.1) as the setup packet carries it (8-bit request type and
     * request, 16-bit value): DNLOAD, GET_STATUS and CLEAR_STATUS are served.
     */
    @Synchronized
    private fun controlTransfer(requestType: Int, request: Int, value: Int, buffer: ByteArray?, length: Int): Int {
        if (state == GONE || device == null) return -1
        return when (request) {
            DFU_DNLOAD -> {
                if (requestType != 0x21) return -1
                if (length == 0) {
                    state = DFU_MANIFEST_SYNC
                    return 0
                }
                if (failedDownloads > 0) {
                    failedDownloads--
                    return -1
                }
                blocks[value] = buffer!!.copyOf(length)
                state = DFU_DNLOAD_SYNC
                length
            }
            DFU_GETSTATUS -> {
                if (requestType != 0xA1 || buffer == null || length < 6) return -1
                if (state == DFU_DNLOAD_SYNC) {
                    // the status poll after a download has the controller write the block to its
                    // flash (dfuDNBUSY), which takes a while; it answers once the block is written
                    Thread.sleep(blockWriteMillis)
                    if (device == null) return -1
                    state = DFU_DNLOAD_IDLE
                }
                buffer.fill(0, 0, 6)
                buffer[4] = (if (state == DFU_MANIFEST_SYNC) DFU_MANIFEST else state).toByte()
                if (state == DFU_MANIFEST_SYNC) restart()
                6
            }
            DFU_CLRSTATUS -> {
                state = DFU_IDLE
                0
            }
            else -> -1
        }
    }

    /** After manifesting the new firmware the controller restarts: it leaves the bus and comes back in normal mode. */
    private fun restart() {
        val version = versionAfterUpdate ?: device!!.version
        leaveBus()
        mainHandler.postDelayed({ if (current === this) attach(false, version) }, RESTART_MILLIS)
    }

    @Implements(UsbManager::class)
    class UsbManagerShadow : ShadowUsbManager() {
        @Implementation
        protected fun requestPermission(device: UsbDevice, pi: PendingIntent) {
            current?.permissionRequested(device, pi)
        }

        /** Only the attached controller opens; a connection serves the device it was opened for. */
        @Implementation
        override fun openDevice(device: UsbDevice?): UsbDeviceConnection? =
            if (device == null || current?.device !== device) null
            else super.openDevice(device)?.also { Shadow.extract<ConnectionShadow>(it).device = device }
    }

    @Implements(UsbDeviceConnection::class)
    class ConnectionShadow : ShadowUsbDeviceConnection() {
        var device: UsbDevice? = null

        /** The controller while it is still the device this connection was opened for. */
        private val controller get() = current?.takeIf { device != null && it.device === device }

        @Implementation
        override fun claimInterface(intf: android.hardware.usb.UsbInterface?, force: Boolean): Boolean =
            controller != null && super.claimInterface(intf, force)

        @Implementation
        override fun controlTransfer(
            requestType: Int, request: Int, value: Int, index: Int, buffer: ByteArray?, length: Int, timeout: Int
        ): Int = controller?.controlTransfer(requestType and 0xFF, request and 0xFF, value and 0xFFFF, buffer, length) ?: -1
    }

    companion object {
        private const val BLOCK_WRITE_MILLIS = 200L
        const val VENDOR_ID = 0x27F8
        const val PRODUCT_ID = 0x0BBF
        const val PRODUCT_ID_BOOT_MODE = 0x0BC0
        /** How long the controller takes to come back after an update. */
        const val RESTART_MILLIS = 1000L

        private const val DFU_DNLOAD = 1
        private const val DFU_GETSTATUS = 3
        private const val DFU_CLRSTATUS = 4
        private const val DFU_IDLE = 2
        private const val DFU_DNLOAD_SYNC = 3
        private const val DFU_DNLOAD_IDLE = 5
        private const val DFU_MANIFEST_SYNC = 6
        private const val DFU_MANIFEST = 7
        private const val GONE = -1

        @Volatile
        var current: SimulatedController? = null
            private set

        private val mainHandler get() = Handler(Looper.getMainLooper())

        private fun usbManager(): ShadowUsbManager = Shadow.extract(
            RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java))
    }
}
