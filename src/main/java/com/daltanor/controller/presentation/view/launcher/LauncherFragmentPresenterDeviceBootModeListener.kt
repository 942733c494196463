package com.daltanor.controller.presentation.view.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun CoroutineScope.deviceBootModeListener(presenter: LauncherFragmentPresenter) {
    val channel =
        presenter.deviceInteractor.usbDeviceBootModeChannel.openSubscription()
    try {
        for (deviceEvent in channel) {
            Timber.i("[deviceBootModeListener] Device >>  Lifecycle State - resume: ${presenter.isOnResume()}")
            // Events that arrive while the presenter is not resumed are dropped, not replayed
            // later.
            if (presenter.isOnResume()) {
                val bootModeState = presenter.deviceInteractor.isBootMode()
                Timber.i("[deviceBootModeListener] DFU >> boot mode: $bootModeState")
                withContext(Dispatchers.Main) {
                    presenter.view()?.onDeviceBootMode(bootModeState)
                }
            }
        }
    } finally {
        // Cancelling the subscription even when this coroutine is cancelled stops the channel
        // buffering events for it.
        channel.cancel()
    }
}
