/*
 * Relays a USB device repository's broadcast channels into this object's own conflated channels.
 * Along the way it marks connected devices active in the database, drops repeated permission
 * states and decides when to announce firmware updates. onCreate must run first: it starts the
 * repository and launches one GlobalScope coroutine per source channel. Both the CONNECTED relay
 * and connect() activate the device, emit CONNECTED and call notifyFwUpdate. notifyFwUpdate shares
 * the fwUpdateChannelValue flag. The cached permission state is reset to NONE on detach, so the
 * next grant or denial is emitted again.
 */
package com.daltanor.controller.kishi.domain.interactor

import android.os.Build
import com.daltanor.common.model.ConnectionState
import com.daltanor.controller.kishi.data.UsbDeviceMapper
import com.daltanor.controller.kishi.data.common.constant.Constant
import com.daltanor.controller.kishi.data.common.constant.DfuDataState
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepository
import com.daltanor.controller.kishi.data.repository.UsbDeviceRepository
import com.daltanor.controller.kishi.presentation.model.Device
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import timber.log.Timber

@Singleton
class DeviceInteractorImpl(
    private val dbDeviceRepository: DbDeviceRepository,
    private val usbDeviceRepository: UsbDeviceRepository,
    private val usbDeviceMapper: UsbDeviceMapper
) : DeviceInteractor {

    /**
     * Conflated channels keep only the latest value, so a new subscriber gets the current state at
     * once and offer never suspends; it replaces any value not yet read.
     */
    private val _usbDeviceStateChannel = ConflatedBroadcastChannel<ConnectionState>()
    private val _usbDeviceNewFwChannel = ConflatedBroadcastChannel<Boolean>()
    /**
     * Records whether a firmware-update notification has already been offered since the last
     * disconnect; notifyFwUpdate derives the next offered value from it.
     */
    private var fwUpdateChannelValue = false
    private val _usbDeviceAttachStateChannel = ConflatedBroadcastChannel<Boolean>()
    private val _usbDeviceBootModeChannel = ConflatedBroadcastChannel<Boolean>()
    private val _usbPermissionChannel = ConflatedBroadcastChannel<PermissionState>()
    private val _dfuDataStateChannel = ConflatedBroadcastChannel<DfuDataState>()

    /**
     * Last permission state forwarded downstream, used to suppress repeats.
     */
    private var _usbPermissionState : PermissionState = PermissionState.NONE
    override var deviceEditionId: Int = 0

    /**
     * Starts the repository before subscribing to its channels; each call launches another set of
     * relay coroutines, so calling it twice duplicates every emission.
     */
    override fun onCreate() {
        usbDeviceRepository.onCreate()
        registerDeviceState()
        registerDeviceAttachState()
        registerUsbPermissionState()
        registerDfuStateData()
        registerDeviceBootMode()
    }

    override fun onResume() {
        usbDeviceRepository.onResume()
    }

    override fun onPause() {
        usbDeviceRepository.onPause()
    }

    override fun onDestroy() {
        usbDeviceRepository.onDestroy()
    }

    override fun isConnected() = usbDeviceRepository.isConnected

    override val usbDeviceStateChannel get() = _usbDeviceStateChannel
    override val usbDeviceAttachStateChannel get() = _usbDeviceAttachStateChannel
    override val usbDeviceNewFwChannel get() = _usbDeviceNewFwChannel
    override val usbDeviceBootModeChannel get() = _usbDeviceBootModeChannel
    override val usbPermissionChannel get() = _usbPermissionChannel
    override val dfuDataStateChannel get() = _dfuDataStateChannel

    /**
     * REGISTER CHANNELS
     */

    private fun registerDeviceState() {
        Timber.i("[registerDeviceState] Device >> init")
        // The coroutine runs until the repository channel closes; onDestroy does not cancel it.
        GlobalScope.launch {
            (usbDeviceRepository.deviceStateChannel.openSubscription()).consumeEach {
                when (it) {
                    ConnectionState.CONNECTED -> {
                        // If the mapper yields null, the CONNECTED event is dropped and nothing is
                        // emitted.
                        getDevice()?.run {
                            dbDeviceRepository.getAndSetActive(this)
                            _usbDeviceStateChannel.offer(ConnectionState.CONNECTED)
                            notifyFwUpdate(true)
                        }
                    }
                    // A ConnectionState value other than these two produces no output, since the
                    // when has no else branch.
                    ConnectionState.DISCONNECTED -> {
                        _usbDeviceStateChannel.offer(ConnectionState.DISCONNECTED)
                        notifyFwUpdate(false)
                    }
                }
            }
        }
    }

    private fun registerDeviceBootMode() {
        Timber.i("[registerDeviceBootMode] Device >> init")
        GlobalScope.launch {
            (usbDeviceRepository.deviceBootModeChannel.openSubscription()).consumeEach {
                Timber.i("[registerDeviceBootMode] Device >> attached: $it")
                _usbDeviceBootModeChannel.offer(it)
            }
        }
    }

    private fun registerUsbPermissionState() {
        Timber.i("[registerUsbPermissionState] Device >> init")
        GlobalScope.launch {
            (usbDeviceRepository.usbPermissionStateChannel.openSubscription()).consumeEach {
                Timber.i("[registerUsbPermissionState] Device >> _usbPermissionState: $_usbPermissionState | state: $it")

                // Drops repeats: GRANTED, GRANTED, DENIED emits GRANTED then DENIED only; NONE
                // from the source matches no branch and is never forwarded.
                if (_usbPermissionState != it) {
                    when (it) {
                        PermissionState.GRANTED -> {
                            _usbPermissionState = it
                            _usbPermissionChannel.offer(PermissionState.GRANTED)
                        }
                        PermissionState.DENIED -> {
                            _usbPermissionState = it
                            _usbPermissionChannel.offer(PermissionState.DENIED)
                        }
                    }

                }
            }
        }
    }

    private fun registerDeviceAttachState() {
        Timber.i("[registerDeviceAttachState] Device >> init")
        GlobalScope.launch {
            (usbDeviceRepository.deviceAttachStateChannel.openSubscription()).consumeEach {
                Timber.i("[registerDeviceAttachState] Device >> attached 1: $it")

                // Clearing the cache on detach lets the same permission result be forwarded again
                // after the device is reattached.
                if (!it) {
                    _usbPermissionState = PermissionState.NONE
                }

                _usbDeviceAttachStateChannel.offer(it)

            }
        }
    }

    private fun registerDfuStateData() {
        Timber.i("[registerDfuStateData] Device >> init")
        GlobalScope.launch {
            (usbDeviceRepository.dfuDataStateChannel.openSubscription()).consumeEach {
                Timber.i("[registerDfuStateData] Device >> state: ${it.state} | progress: ${it.progress}")
                _dfuDataStateChannel.offer(it)
            }
        }
    }

    /**
     *  Get device
     */
    private suspend fun getDevice() = usbDeviceMapper.toDevice(usbDeviceRepository.getDevice())

    /**
     *  Notify FW update
     */
    private suspend fun notifyFwUpdate(checkAndNotify: Boolean) {
        Timber.i("[notifyFwUpdate] DFU Notify >> init")

        // The disconnect path always emits false and clears the flag, so the next detected update
        // is announced as true.
        if (!checkAndNotify) {
            Timber.i("[notifyFwUpdate] DFU Notify >> No FW update")
            _usbDeviceNewFwChannel.offer(false)
            fwUpdateChannelValue = false
            return
        }

        // skip notify if usb permission not grant with Oreo device
        if (isUsbPermissionRequired()) {
            if (!hasUsbPermission()) {
                Timber.i("[notifyFwUpdate] DFU Notify >> OS: Oreo and no USB permission")
                return
            }
        }

        // Emits the inverse of the flag: after a reset the first detection offers true and sets
        // the flag; a second detection before any disconnect, such as connect() following the
        // CONNECTED relay, offers false.
        if (usbDeviceRepository.hasFwUpdate()) {
            Timber.i("[registerDeviceState] DFU Notify >> has FW update - channel value: $fwUpdateChannelValue")
            _usbDeviceNewFwChannel.offer(!fwUpdateChannelValue)
            fwUpdateChannelValue = true
        }
    }

    /**
     * Same activation path as the CONNECTED relay, but it also sets the repository's isConnected
     * flag; any exception is logged and swallowed, so callers see no failure.
     */
    override suspend fun connect() {
        try {
            Timber.i("[connect] Device >> get connected devices")

            getDevice()?.run {
                Timber.i("[connect] Device >> connected and make it active")
                // The database write is moved to the IO dispatcher so it does not run on the
                // caller's dispatcher.
                withContext(Dispatchers.IO) {
                    dbDeviceRepository.getAndSetActive(this@run)
                }

                usbDeviceRepository.isConnected = true
                _usbDeviceStateChannel.offer(ConnectionState.CONNECTED)
                notifyFwUpdate(true)


            } ?: run {
                // With no mappable device, a device in bootloader mode is reported through the
                // boot-mode channel instead of a connection state.
                Timber.i("[connect] Device >> no connected devices")

                if (usbDeviceRepository.isBootMode()) {
                    _usbDeviceBootModeChannel.offer(true)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("[connect] Device >> error while trying to get connected devices - $e")
        }
    }

    override suspend fun getFwBytes() = usbDeviceRepository.getFwBytes()

    override suspend fun isBootMode() = usbDeviceRepository.isBootMode()

    override suspend fun hasUsbPermission() = usbDeviceRepository.hasPermission()

    override suspend fun requestUsbPermission() {
        usbDeviceRepository.requestPermission()
    }

    /**
     * True when the database returns any active device record.
     */
    override suspend fun hasActiveDevice() = dbDeviceRepository.getActive() != null

    override suspend fun initDfuDataState() {
        usbDeviceRepository.initDfuDataState()
    }

    override suspend fun getFwVersion() = usbDeviceRepository.getFwVersion()

    override suspend fun getFwLatestLegacyVersion() = Constant.FIRMWARE_VERSION_LEGACY


    /**
     * Returns the constant with its first character removed.
     */
    override suspend fun getFwLatestTrimmedVersion(): String = Constant.FIRMWARE_VERSION_RECENT.substring(1)

    override suspend fun hasFwUpdate() = usbDeviceRepository.hasFwUpdate()

    /**
     * Works only in bootloader mode. Without permission it only requests it and returns, so the
     * caller must call again once permission is granted; failures during the update are printed
     * and not rethrown.
     */
    override suspend fun updateFirmware() {
        Timber.i("[updateFirmware] DFU >> init")

        if (!usbDeviceRepository.isBootMode()) {
            Timber.i("[updateFirmware] DFU >> device is not in bootloader mode")
        } else {
            if (!usbDeviceRepository.hasPermission()) {
                Timber.i("[updateFirmware] DFU >> request for USB permission")
                usbDeviceRepository.requestPermission()
            } else {
                Timber.i("[updateFirmware] DFU >> update firmware")
                try {
                    usbDeviceRepository.updateFirmware()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override suspend fun disconnect() {
        // Delegates to the repository with the flag set to true.
        usbDeviceRepository.disconnect(true)
    }

    /**
     * True only for API levels 26 and 27 (Android 8.0 and 8.1).
     */
    override suspend fun isUsbPermissionRequired() = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
}
