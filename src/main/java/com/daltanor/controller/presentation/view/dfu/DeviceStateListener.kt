package com.daltanor.controller.presentation.view.dfu

import com.daltanor.common.model.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class DeviceStateListener(private val presenter: DfuActivityPresenter) {

    /**
     * Suspends until the subscription closes; consumeEach cancels the subscription when the loop
     * ends or the coroutine is cancelled.
     */
    suspend fun run() {
        presenter.deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
            when (it) {
                // Handle usb device disconnected
                ConnectionState.DISCONNECTED -> {
                    Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")
                    // Callbacks run on the main dispatcher, and the next state is not read until
                    // each returns.
                    withContext(Dispatchers.Main) {
                        presenter.onDisconnected()
                    }
                }
                // Handle usb device connected
                ConnectionState.CONNECTED -> {
                    Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")
                    withContext(Dispatchers.Main) {
                        presenter.onConnected()
                    }
                }
                else -> {}
            }
        }
    }

}
