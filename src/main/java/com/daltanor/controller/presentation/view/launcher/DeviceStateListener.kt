package com.daltanor.controller.presentation.view.launcher

import com.daltanor.common.model.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Suspends until the channel closes, then cancels the subscription it opened. Each call gets its
 * own subscription.
 */
internal suspend fun CoroutineScope.deviceStateListener(presenter: LauncherFragmentPresenter) =
    presenter.deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
        when (it) {
            ConnectionState.CONNECTED -> {
                Timber.i("[deviceStateListener] Device >> ConnectionState.CONNECTED")

                // View callbacks are switched to Main, and a null view drops the event.
                withContext(Dispatchers.Main) {
                    presenter.view?.onDeviceConnected()
                }
            }
            ConnectionState.DISCONNECTED -> {
                Timber.i("[deviceStateListener] Device >> ConnectionState.DISCONNECTED")

                withContext(Dispatchers.Main) {
                    presenter.view?.onDeviceDisconnected()
                }
            }
        }
    }
