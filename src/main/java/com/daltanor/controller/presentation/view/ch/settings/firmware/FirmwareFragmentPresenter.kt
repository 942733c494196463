/*
 * Runs a firmware settings screen. On creation it starts the device interactor and subscribes to
 * two channels, one for USB connection state and one for USB permission results. A connect event
 * notifies the view and runs getFwVersion, which reads firmware details when USB permission is not
 * needed or is already held. Otherwise it shows a no-permission state and requests permission, and
 * a later GRANTED event repeats the read. Each view call is switched onto the main dispatcher, and
 * both subscription jobs are cancelled in onDestroy.
 */
package com.daltanor.controller.presentation.view.ch.settings.firmware

import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.kishi.data.common.constant.PermissionState
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consumeEach
import timber.log.Timber

class FirmwareFragmentPresenter @Inject constructor(
    private val deviceInteractor: DeviceInteractor,
    contextProvider: CoroutineContextProvider
) : BasePresenter<FirmwareFragmentView>(contextProvider) {

    private lateinit var usbPermissionStateJob: Job
    private lateinit var deviceStateJob: Job

    override fun onCreate() {
        super.onCreate()
        deviceInteractor.onCreate()
        registerListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListeners()
    }

    private fun registerListeners() {
        deviceStateListener()
        usbPermissionListener()
    }

    private fun unregisterListeners() {
        // Reading an unset lateinit property throws, so each job is cancelled only if its listener
        // was ever registered.
        if (::deviceStateJob.isInitialized) {
            deviceStateJob.cancel()
        }
        if (::usbPermissionStateJob.isInitialized) {
            usbPermissionStateJob.cancel()
        }
    }

    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] DFU >> Registering device state connection...")
        // Cancelling any earlier job before relaunching keeps a single live subscription, so
        // repeated registration does not handle each state twice.
        if (::deviceStateJob.isInitialized) {
            deviceStateJob.cancel()
        }
        deviceStateJob = launch {
            // consumeEach cancels the opened subscription when the loop ends or this job is
            // cancelled.
            deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
                when (it) {
                    ConnectionState.CONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")
                        withContext(Dispatchers.Main) {
                            view()?.onDeviceConnected()
                        }
                        // getFwVersion launches its own coroutine, so this loop keeps receiving
                        // states while the firmware is read.
                        getFwVersion()
                    }
                    ConnectionState.DISCONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")
                        withContext(Dispatchers.Main) {
                            view()?.onDeviceDisconnected()
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun getFwVersion() {
        launch {
            if (!deviceInteractor.isUsbPermissionRequired()) {
                showFwVersion()
            } else {
                if (deviceInteractor.hasUsbPermission()) {
                    showFwVersion()
                } else {
                    showNoUsbPermission()
                }
            }
        }
    }

    private fun usbPermissionListener() {
        Timber.i("[usbPermissionListener] DFU >> Registering device USB permission")
        if (::usbPermissionStateJob.isInitialized) {
            usbPermissionStateJob.cancel()
        }
        usbPermissionStateJob = launch {
            deviceInteractor.usbPermissionChannel.openSubscription().consumeEach {
                // Only GRANTED triggers a read, and permission is checked again through the
                // interactor before reading.
                if (it == PermissionState.GRANTED) {
                    if (deviceInteractor.hasUsbPermission()) {
                        showFwVersion()
                    }
                }
            }
        }
    }

    private suspend fun showNoUsbPermission() {
        withContext(Dispatchers.Main) {
            view()?.onNoUsbPermission()
        }
        // The view shows the no-permission state before the request is made; the outcome arrives
        // later on usbPermissionChannel and is handled by usbPermissionListener.
        deviceInteractor.requestUsbPermission()
    }

    private suspend fun showFwVersion() {
        val fwVersion = deviceInteractor.getFwVersion()

        withContext(Dispatchers.Main) {
            // For a latest-MCU version the first character is dropped for display, so a value such
            // as "a123" is shown as "123".
            if (Device.isLatestMCU(fwVersion)) {
                view()?.onGetFwVersion(fwVersion.substring(1))
            } else {
                view()?.onGetFwVersion(fwVersion)
            }
        }

        // The same isLatestMCU test chooses between the trimmed and legacy latest-version lookups.
        val fwLatestVersion = if (Device.isLatestMCU(fwVersion)) {
            deviceInteractor.getFwLatestTrimmedVersion()
        } else {
            deviceInteractor.getFwLatestLegacyVersion()
        }

        withContext(Dispatchers.Main) {
            view()?.onGetFwLatestVersion(fwLatestVersion)
        }

        // Whether an update exists is asked of the interactor, not derived from the two version
        // strings shown above.
        val hasFwUpdate = deviceInteractor.hasFwUpdate()

        withContext(Dispatchers.Main) {
            if (hasFwUpdate) {
                view()?.onHasFwUpdate()
            } else {
                view()?.onNoFwUpdate()
            }
        }
    }

}
