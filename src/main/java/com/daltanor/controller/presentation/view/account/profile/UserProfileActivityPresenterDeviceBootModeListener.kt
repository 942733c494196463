package com.daltanor.controller.presentation.view.account.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Suspends until the channel closes; consumeEach cancels the channel on exit.
 */
internal suspend fun UserProfileActivityPresenter.watchDeviceBootMode() =
    deviceInteractor.usbDeviceBootModeChannel
        .consumeEach { event ->
            val isBootMode = deviceInteractor.isBootMode()
            Timber.i("[deviceBootModeListener] Device >> boot mode: $isBootMode")

            // The event value is unused; boot mode is re-read, and only true reaches the main
            // thread.
            if (isBootMode) {
                withContext(Dispatchers.Main) {
                    onBootModeChanged(this@watchDeviceBootMode)
                }
            }
        }
