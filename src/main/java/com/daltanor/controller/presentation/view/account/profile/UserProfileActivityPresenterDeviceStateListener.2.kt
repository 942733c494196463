package com.daltanor.controller.presentation.view.account.profile

import com.daltanor.common.model.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consumeEach
import timber.log.Timber

/**
 * Follows the USB device connection state and updates the UI on connect and disconnect.
 */
internal suspend fun UserProfileActivityPresenter.deviceStateListener() {
    // Suspends until the channel closes or this coroutine is cancelled; either way consumeEach
    // cancels this subscription.
    deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
        when (it) {
            ConnectionState.CONNECTED -> {
                Timber.i("[deviceStateListener] Device >> ConnectionState.CONNECTED")
                // The firmware query runs on the calling dispatcher, before the switch to the main
                // thread.
                getFwVersion()
                withContext(Dispatchers.Main) {
                    onDeviceConnected()
                }
            }
            ConnectionState.DISCONNECTED -> {
                Timber.i("[deviceStateListener] Device >> ConnectionState.DISCONNECTED")
                withContext(Dispatchers.Main) {
                    onDeviceDisconnected()
                }
            }
        }
    }
}
