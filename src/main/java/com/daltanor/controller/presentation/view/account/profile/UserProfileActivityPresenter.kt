/*
 * Runs a user profile screen that follows a USB device and shows its firmware version and update
 * status. onCreate starts the interactor, subscribes coroutines to its connection, attach,
 * boot-mode and permission channels, and then checks the current connection; onDestroy cancels
 * those subscriptions. Every firmware read goes through the suspend showFwVersion, which stores in
 * hasFwUpdate whether an update exists. checkOrUpdateFwVersion reads that flag to choose between
 * opening the update, reading the version again or asking for USB permission. Results produced
 * inside coroutines reach the view on Dispatchers.Main.
 */
package com.daltanor.controller.presentation.view.account.profile

import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UserProfileActivityPresenter @Inject constructor(private val deviceInteractor: DeviceInteractor,
                                                       contextProvider: CoroutineContextProvider
) : BasePresenter<UserProfileActivityView>(contextProvider) {

    /**
     * Set only in the suspend showFwVersion, so it stays false until a version has been read and
     * checkOrUpdateFwVersion cannot open the update before then.
     */
    private var hasFwUpdate = false
    /**
     * Kept so that a repeated check cancels the one still running before starting another.
     */
    private var checkOrUpdateFwVersionJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        deviceInteractor.onCreate()
        registerListeners()
        // The listeners are registered before init, so a connection change after the first check
        // still reaches them.
        init()
    }

    private var deviceStateJob: Job? = null
    private var deviceAttachStateJob: Job? = null
    private var deviceBootModeJob: Job? = null
    private var usbPermissionStateJob: Job? = null

    private fun registerListeners() {
        deviceStateListener()
        deviceAttachStateListener()
        deviceBootModeListener()
        usbPermissionListener()
    }

    /**
     * usbPermissionStateJob runs in GlobalScope, which is not tied to this presenter, so only this
     * cancel stops it.
     */
    private fun unregisterListeners() {
        deviceStateJob?.cancel()
        deviceAttachStateJob?.cancel()
        deviceBootModeJob?.cancel()
        usbPermissionStateJob?.cancel()
    }

    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] Device >> Registering device state connection...")
        deviceStateJob?.cancel()
        deviceStateJob = launch {
            // openSubscription gives this job its own receiver on the broadcast channel, and
            // consumeEach cancels that subscription when the job ends.
            deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
                when (it) {
                    ConnectionState.CONNECTED -> {
                        Timber.i("[deviceStateListener] Device >> ConnectionState.CONNECTED")
                        // getFwVersion launches its own coroutine, so the firmware read does not
                        // hold back the connected callback below.
                        getFwVersion()
                        withContext(Dispatchers.Main) {
                            view()?.onDeviceConnected()
                        }
                    }
                    ConnectionState.DISCONNECTED -> {
                        Timber.i("[deviceStateListener] Device >> ConnectionState.DISCONNECTED")
                        withContext(Dispatchers.Main) {
                            view()?.onDeviceDisconnected()
                        }
                    }
                }
            }
        }
    }

    private fun deviceAttachStateListener() {
        Timber.i("[deviceAttachStateListener] Device >> Registering device attach state listener")
        deviceAttachStateJob?.cancel()
        deviceAttachStateJob = launch {
            deviceInteractor.usbDeviceAttachStateChannel.consumeEach {
                Timber.i("[deviceAttachStateListener] Device >> Registering device attach state listener")
            }
        }
    }

    private fun deviceBootModeListener() {
        Timber.i("[deviceBootModeListener] Device >>  Registering device bootloader listener")
        deviceBootModeJob?.cancel()
        deviceBootModeJob = launch {
            deviceInteractor.usbDeviceBootModeChannel.consumeEach {
                // The event value is unused; boot mode is re-read.
                val isBootMode = deviceInteractor.isBootMode()
                Timber.i("[deviceBootModeListener] Device >> boot mode: $isBootMode")
                // In boot mode the view is told first that the device is disconnected and then
                // that it is in boot mode. Nothing is sent when the device is not in boot mode.
                if (isBootMode) {
                    withContext(Dispatchers.Main) {
                        view()?.onDeviceDisconnected()
                        view()?.onDeviceBootMode()
                    }
                }
            }
        }
    }

    private fun usbPermissionListener() {
        Timber.i("[usbPermissionListener] DFU >> Registering device USB permission")
        usbPermissionStateJob?.cancel()
        usbPermissionStateJob = GlobalScope.launch {
            deviceInteractor.usbPermissionChannel.consumeEach {
                // Only GRANTED events act, and permission is checked again before the version is
                // read.
                if (it == PermissionState.GRANTED) {
                    if (deviceInteractor.hasUsbPermission()) {
                        showFwVersion()
                    }
                }
            }
        }
    }

    /**
     * When the device is connected the version is read in a coroutine. Otherwise the view is told
     * at once, on the caller's thread.
     */
    fun init() {
        Timber.i("[init] Init")
        if (deviceInteractor.isConnected())
            getFwVersion()
        else {
            view()?.onDeviceDisconnected()
        }
    }

    /**
     * When permission is required but not yet granted, this does nothing and leaves the read to
     * the permission listener.
     */
    fun getFwVersion() {
        launch {
            if (!deviceInteractor.isUsbPermissionRequired())
                showFwVersion()
            else if (deviceInteractor.hasUsbPermission())
                showFwVersion()
        }
    }

    /**
     * If the flag and the interactor both report an update, the update opens. If permission is
     * required and missing, it is requested, and the later GRANTED event reads the version through
     * usbPermissionListener.
     */
    fun checkOrUpdateFwVersion() {
        checkOrUpdateFwVersionJob?.cancel()
        checkOrUpdateFwVersionJob = launch {
            when {
                // Opens the update only when both the flag and the interactor report an update.
                hasFwUpdate && deviceInteractor.hasFwUpdate() -> withContext(Dispatchers.Main) { view()?.onFwUpdate() }
                deviceInteractor.isUsbPermissionRequired() -> {
                    if (deviceInteractor.hasUsbPermission()) {
                        showFwVersion()
                    } else {
                        deviceInteractor.requestUsbPermission()
                    }
                }
                else -> showFwVersion()
            }
        }
    }

    private suspend fun showFwVersion() {
        var version = deviceInteractor.getFwVersion()
        // A null or blank version returns before hasFwUpdate is touched, so the flag keeps its
        // earlier value and the view gets no callback.
        if (version.isNullOrBlank())
            return

        // Latest MCU firmware versions carry a one-character prefix
        if (Device.isLatestMCU(version))
            version = version.substring(1)

        // The flag is stored before switching to Main, so the overload below reads the current
        // value.
        hasFwUpdate = deviceInteractor.hasFwUpdate()
        withContext(Dispatchers.Main) {
            showFwVersion(version)
        }
    }

    /**
     * Shows the firmware version and whether a firmware update is available.
     */
    private fun showFwVersion(fwVersion: String) {
        view()?.onGetFwVersion(fwVersion)
        if (hasFwUpdate) {
            view()?.onHasFwUpdate()
        } else {
            view()?.onNoFwUpdate()
        }
    }

    fun launchAbout(){
        view()?.onShowAboutUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListeners()
    }

}
