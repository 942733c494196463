package com.daltanor.controller.presentation.view.ch.dfu

import com.daltanor.common.model.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class DfuAppProgressActivityPresenterDeviceStateListener2(
    private val presenter: DfuAppProgressActivityPresenter,
) {

    /** device state (CONNECTED, DISCONNECTED) channel update listener  */
    suspend operator fun invoke(scope: CoroutineScope) {
        // consumeEach handles states one at a time and waits for each handler, including its
        // main-thread hop, before taking the next. The subscription is cancelled when the loop
        // ends or throws.
        presenter.deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach { state ->
            when (state) {
                // Only CONNECTED and DISCONNECTED act; any other state is ignored.
                ConnectionState.CONNECTED -> {
                    Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")
                    // Presenter callbacks run on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        presenter.run { deviceStateConnected() }
                    }
                }

                ConnectionState.DISCONNECTED -> {
                    Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")
                    withContext(Dispatchers.Main) {
                        presenter.run { deviceStateDisconnected() }
                    }
                }

                else -> Unit
            }
        }
    }
}
