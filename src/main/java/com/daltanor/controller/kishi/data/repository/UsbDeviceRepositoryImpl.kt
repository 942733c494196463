/*
 * Turns events from a USB repository and a DFU firmware updater into conflated broadcast channels
 * that other layers observe: connection, attach, boot mode, permission and update progress.
 * onCreate starts two background coroutines that subscribe to the repository's attach and
 * permission channels and relay each event onto this class's channels. onDestroy cancels those
 * coroutines. Updater callbacks reach this object only between onResume and onPause.
 * updateFirmware loads firmware bytes for the first device and starts the updater, whose callbacks
 * rewrite one shared DfuDataState and offer it again.
 */
package com.daltanor.controller.kishi.data.repository

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.util.Log
import com.daltanor.common.model.ConnectionState
import com.daltanor.controller.kishi.data.FwDataMapper
import com.daltanor.controller.kishi.data.UsbDeviceMapper
import com.daltanor.controller.kishi.data.common.Version
import com.daltanor.controller.kishi.data.common.constant.Constant
import com.daltanor.controller.kishi.data.common.constant.DfuDataState
import com.daltanor.controller.kishi.data.common.constant.DfuState
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.usbdfu.RazerDfuUpdater
import com.daltanor.usbdfu.RazerUsbDfuListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class UsbDeviceRepositoryImpl @Inject constructor(
    private val usbDeviceMapper: UsbDeviceMapper,
    private val usbRepository: UsbRepository,
    private val fwDataMapper: FwDataMapper,
    context: Context
) : UsbDeviceRepository, RazerUsbDfuListener {

    /**
     * Wall-clock milliseconds at which updateFirmware last accepted a request. It makes repeat
     * requests within 500 ms return early and makes onUpdateError ignore errors within 1500 ms.
     */
    var recentStart: Long = 0

    private lateinit var usbConnection: UsbDeviceConnection

    /**
     * Each conflated channel keeps only its latest value, so offer does not wait for receivers and
     * a new subscriber first sees the most recent state.
     */
    private val _deviceStateChannel = ConflatedBroadcastChannel<ConnectionState>()
    private val _usbPermissionStateChannel = ConflatedBroadcastChannel<PermissionState>()
    private val _deviceBootModeChannel = ConflatedBroadcastChannel<Boolean>()
    private val _deviceAttachStateChannel = ConflatedBroadcastChannel<Boolean>()
    private val _dfuDataStateChannel = ConflatedBroadcastChannel<DfuDataState>()

    private var isListenerRegistered = false

    private lateinit var usbStateJob: Job
    private lateinit var usbDfuModeJob: Job
    private lateinit var usbPermissionStateJob: Job
    /**
     * Set to true only when an attach event finds a filtered device. The detach branch reads it so
     * that DISCONNECTED is offered once per connection.
     */
    private var _isConnected: Boolean = false
    /**
     * Assigned only in onUpdateStart. The later callbacks mutate this same instance and offer it
     * again, so subscribers receive one object whose fields change.
     */
    private lateinit var dfuDataState: DfuDataState

    private var dfuUpdater = RazerDfuUpdater(context)

    override fun onCreate() {
        Timber.i("[onCreate] USB Device >> init")

        // Register the listeners only once
        if (!isListenerRegistered) {
            isListenerRegistered = true

            usbRepository.onCreate()
            registerListeners()
        }
    }

    override fun onResume() {
        dfuUpdater.addObserver(this)
    }

    override fun onPause() {
        dfuUpdater.removeObserver(this)
    }

    override fun onDestroy() {
        usbRepository.onDestroy()
        unregisterListeners()
        // A later onCreate registers them again.
        isListenerRegistered = false
    }

    /**
     * If no update has ever started, the state is uninitialized and nothing is reset or offered.
     */
    override suspend fun initDfuDataState() {
        if (::dfuDataState.isInitialized) {
            dfuDataState.state = DfuState.NOT_STARTED
            dfuDataState.progress = 0f

            Timber.i("[initDfuDataState] USB Device >> data state: $dfuDataState")

            _dfuDataStateChannel.offer(dfuDataState)
        }
    }

    private fun registerListeners() {
        registerDeviceAttach()
        registerDevicePermission()
    }

    private fun unregisterListeners() {
        if (::usbStateJob.isInitialized) usbStateJob.cancel()
        if (::usbDfuModeJob.isInitialized) usbDfuModeJob.cancel()
        if (::usbPermissionStateJob.isInitialized) usbPermissionStateJob.cancel()
    }

    private fun registerDeviceAttach() {
        Timber.i("[registerDeviceAttach] USB Device >> init")
        // Cancelling the previous job first leaves a single subscription running, so each attach
        // event is not relayed twice.
        if (::usbStateJob.isInitialized) usbStateJob.cancel()

        usbStateJob = GlobalScope.launch(Dispatchers.Default) {
            // A subscription opened on a conflated broadcast channel first delivers the current
            // value, if there is one. consumeEach cancels the subscription when the job is
            // cancelled.
            val attachStateChannel = usbRepository.attachStateChannel.openSubscription()

            attachStateChannel.consumeEach { attached ->
                if (attached) {
                    // A non-null result means a device passed the mapper's filter, which is taken
                    // as a normal-mode, connected device.
                    getDevice()?.let {
                        Timber.i("[registerDeviceAttach] USB Device >> ATTACHED STATE")

                        _isConnected = true
                        _deviceStateChannel.offer(ConnectionState.CONNECTED)

                        /*
                            Make sure to set the device boot mode to false
                         */
                        _deviceBootModeChannel.offer(false)
                    } ?: run {
                        /*
                            If checking the device returns null, broadcast whether
                            the device is on DFU mode.
                        */
                        _deviceBootModeChannel.offer(isBootMode())
                    }

                    /*
                        Broadcast the device attached event
                     */
                    _deviceAttachStateChannel.offer(true)
                } else {

                    // Repeated detach events, or a detach that follows a boot-mode-only attach, do
                    // not offer DISCONNECTED because the flag is already false.
                    if (_isConnected) {
                        Timber.i("[registerDeviceAttach] USB Device >> DETACHED STATE")

                        _isConnected = false
                        _deviceStateChannel.offer(ConnectionState.DISCONNECTED)
                    }

                    /*
                        Broadcast the device detached event
                     */
                    _deviceAttachStateChannel.offer(false)
                    // After a detach no device is present, so the boot-mode flag is cleared
                    // together with the attach flag.
                    _deviceBootModeChannel.offer(false)
                }
            }
        }
    }

    private fun registerDevicePermission() {
        Timber.i("[registerDevicePermission] USB Device >> init")
        if (::usbPermissionStateJob.isInitialized) usbPermissionStateJob.cancel()

        usbPermissionStateJob = GlobalScope.launch(Dispatchers.Default) {
            val usbPermissionStateChannel = usbRepository.permissionStateChannel.openSubscription()

            // The when is a statement with no else, so any state other than GRANTED or DENIED is
            // consumed without being forwarded.
            usbPermissionStateChannel.consumeEach { state ->
                when (state) {
                    PermissionState.GRANTED -> {
                        Timber.i("[registerDevicePermission] USB Device >> PermissionState.GRANTED")
                        _usbPermissionStateChannel.offer(PermissionState.GRANTED)
                    }

                    PermissionState.DENIED -> {
                        Timber.i("[registerDevicePermission] USB Device >> PermissionState.DENIED")
                        _usbPermissionStateChannel.offer(PermissionState.DENIED)
                    }
                }
            }
        }
    }

    private suspend fun getBootModeDevice(): UsbDevice? {
        Timber.i("[getDfuModeDevice] USB Device >> init")

        // Only the first entry of the devices map is checked. If that entry is not in boot mode,
        // the result is null even when another entry is.
        val dfuDevice = withContext(Dispatchers.IO) {
            if (usbRepository.devices.isEmpty()) return@withContext null

            val device = usbRepository.devices.values.iterator().next()
            if (usbDeviceMapper.isBootMode(device)) device else null
        }

        Timber.i("[getDfuModeDevice] USB Device >> device: $dfuDevice")
        return dfuDevice
    }

    /**
     * The setter writes the flag the attach job reads. Setting it to false before a detach stops
     * that detach from offering DISCONNECTED.
     */
    override var isConnected: Boolean
        get() = _isConnected
        set(value) {
            _isConnected = value
        }
    override val deviceStateChannel: ConflatedBroadcastChannel<ConnectionState>
        get() = _deviceStateChannel
    override val deviceBootModeChannel: ConflatedBroadcastChannel<Boolean>
        get() = _deviceBootModeChannel
    override val usbPermissionStateChannel: ConflatedBroadcastChannel<PermissionState>
        get() = _usbPermissionStateChannel
    override val deviceAttachStateChannel: ConflatedBroadcastChannel<Boolean>
        get() = _deviceAttachStateChannel
    override val dfuDataStateChannel: ConflatedBroadcastChannel<DfuDataState>
        get() = _dfuDataStateChannel

    override suspend fun connect() {

    }

    /**
     * Returns an empty string when no filtered device is found. Any exception from parsing or
     * comparing that value in hasFwUpdate is caught there and reported as no update.
     */
    override suspend fun getFwVersion(): String =
        if (getDevice() != null) dfuUpdater.version else ""

    override suspend fun hasFwUpdate(): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                val fwVersion = getFwVersion()

                Timber.i("[hasFwUpdate] USB Device >> firmware versions - " +
                        "latest: ${Constant.FIRMWARE_VERSION_LEGACY} | latest: ${Constant.FIRMWARE_VERSION_RECENT} | current: $fwVersion")

                // isLatestMCU chooses which firmware constant the current version is compared
                // against.
                val versionLatest = if (Device.isLatestMCU(fwVersion)) {
                    Version(Constant.FIRMWARE_VERSION_RECENT)
                } else {
                    Version(Constant.FIRMWARE_VERSION_LEGACY)
                }

                /*
                    An update is available only when the device's version
                    compares as -1 (lower) against the latest.
                */
                Version(fwVersion).compareTo(versionLatest) == -1
            }
        } catch (e: Exception) {
            e.printStackTrace()

            false
        }
    }

    override suspend fun getFwBytes(): ByteArray {
        return withContext(Dispatchers.IO) {
            // The template prints the array's type and identity, not its contents.
            fwDataMapper.getFwBytes().also {
                Timber.i("[updateFirmware] USB Device >> firmware bytes: $it")
            }
        }
    }

    override suspend fun hasPermission(): Boolean = usbRepository.hasUsbPermission()

    override suspend fun requestPermission() {
        // A normal-mode device is preferred and a boot-mode device is the fallback. When neither
        // exists, null is passed to the repository.
        usbRepository.requestUsbPermission(getDevice() ?: getBootModeDevice())
    }

    override suspend fun isBootMode(): Boolean = getBootModeDevice() != null

    override suspend fun getDevice(): UsbDevice? {
        Timber.i("[getDevice] USB Device >> init")

        return withContext(Dispatchers.IO) {
            usbDeviceMapper.toFilteredDevice(usbRepository.devices)
        }
    }

    override suspend fun disconnect() {
        disconnect(false)
    }

    /**
     * The connection is closed only if one was ever assigned, and the flag is cleared either way.
     */
    override suspend fun disconnect(broadcastUpdate: Boolean) {
        if (::usbConnection.isInitialized) usbConnection.close()
        _isConnected = false
        // When asked to, DISCONNECTED is offered even when no connection was open.
        if (broadcastUpdate) deviceStateChannel.offer(ConnectionState.DISCONNECTED)
    }

    override suspend fun updateFirmware() {
        // Ignore the request while an update runs or right after one was started
        if (dfuUpdater.isRunning || System.currentTimeMillis() - recentStart < 500) {
            return
        } else {
            // The same stamp is read later by onUpdateError to hide errors that arrive right after
            // the start.
            recentStart = System.currentTimeMillis()
        }
        Timber.i("[updateFirmware] Device >> DFU - init")
        // With an empty devices map, first() throws NoSuchElementException. A key with a null
        // value makes the !! throw.
        val deviceKey = usbRepository.devices.keys.first()
        val usbDevice = usbRepository.devices[deviceKey]
        val deviceVersion = usbDevice!!.version
        // The firmware image is chosen by the device's reported version. An empty result stops the
        // update before the updater is touched.
        val bytes = fwDataMapper.getFwBytes(deviceVersion)

        Timber.i("[updateFirmware] Device >> DFU - fw bytes: ${bytes.size}")

        if (bytes.isEmpty()) {
            Timber.i("[updateFirmware] Device >> DFU - fw bytes is 0 or empty")
            return
        }

        Timber.i("[updateFirmware] Device >> DFU - start update...")

        // The update runs without being awaited, so updateFirmware returns before the transfer
        // finishes. Progress and errors arrive only through the listener callbacks below, and only
        // while this object is a registered observer.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                dfuUpdater.startUpdate(bytes)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Permission results from the updater are not used. Permission state comes solely from the
     * repository's channel.
     */
    override fun onPermission(granted: Boolean, device: UsbDevice?) {}

    override fun onUpdateError(e: Exception?) {
        Log.e("sampledfu", "on error")
        // Errors shortly after the update started are ignored
        if (System.currentTimeMillis() - recentStart < 1500) {
            return
        }
        Timber.i("[onUpdateError] Device >> DFU - error: ${e}")

        // Example: with an update started at 10000 ms, an error at 11200 ms is dropped (1200 <
        // 1500) and one at 12000 ms is reported. The last progress value is kept, so subscribers
        // see how far the update got.
        dfuDataState.state = DfuState.ERROR

        _dfuDataStateChannel.offer(dfuDataState)
    }

    override fun onProgress(progress: Float) {
        // Progress arrives as a fraction: 0.42 logs as 42.0%, but it is stored unscaled below.
        Timber.i("[onProgress] Device >> DFU - progress: ${progress * 100}%")

        dfuDataState.state = DfuState.PROGRESS
        dfuDataState.progress = progress

        _dfuDataStateChannel.offer(dfuDataState)
    }

    override fun onUpdateStart() {
        Timber.i("[onUpdateStart] Device >> DFU - START")

        // Each update starts from a new object, so the state of an earlier update is not carried
        // over. The callbacks that follow mutate this instance.
        val dfuData = DfuDataState()
        dfuData.state = DfuState.START
        dfuData.progress = 0f

        dfuDataState = dfuData

        _dfuDataStateChannel.offer(dfuData)
    }

    override fun onUpdateEnd() {
        Timber.i("[onUpdateEnd] Device >> DFU - END")

        dfuDataState.state = DfuState.END
        // The end state stores 100 rather than the fraction 1.0 used by onProgress.
        dfuDataState.progress = 100f

        _dfuDataStateChannel.offer(dfuDataState)
    }
}
