/*
 * Presenter that tells its settings view when the USB device connects or disconnects. onCreate
 * starts the device interactor, then launches a coroutine that consumes a new subscription to the
 * interactor's device state channel. That coroutine forwards CONNECTED and DISCONNECTED to the
 * view on the main dispatcher and ignores other states. onDestroy cancels the coroutine, which
 * ends the subscription.
 */
package com.daltanor.controller.presentation.view.ch.settings

import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SettingsActivityPresenter @Inject constructor(
    private val deviceInteractor: DeviceInteractor,
    contextProvider: CoroutineContextProvider
) : BasePresenter<SettingsActivityView>(contextProvider) {

    /**
     * Unset until the first registration, so every cancel is guarded by isInitialized.
     */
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
    }

    private fun unregisterListeners() {
        if (this::deviceStateJob.isInitialized) {
            deviceStateJob.cancel()
        }
    }

    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] DFU >> Registering device state connection...")
        // Cancelling the previous job first keeps at most one subscription alive if registration
        // runs again.
        if (this::deviceStateJob.isInitialized) {
            deviceStateJob.cancel()
        }
        deviceStateJob = launch {
            deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
                when (it) {
                    ConnectionState.CONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")

                        // withContext suspends the consumer until the view call finishes, so
                        // callbacks reach the view in channel order; a null view skips the event.
                        withContext(Dispatchers.Main) {
                            view()?.onDeviceConnected()
                        }
                    }
                    ConnectionState.DISCONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")

                        withContext(Dispatchers.Main) {
                            view()?.onDeviceDisconnected()
                        }
                    }
                    else -> {
                        // other states are ignored
                    }
                }
            }
        }
    }

}
