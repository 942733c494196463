package com.daltanor.controller.presentation.view.ch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * local class to handle channel for device attach state detection
 */
private class DfuAppActivityPresenterDeviceAttachStateListener(
    private val presenter: DfuAppActivityPresenter
) {
    /**
     * Suspends until the channel closes; consumeEach then cancels the channel, also on failure.
     */
    suspend operator fun CoroutineScope.invoke() = presenter.deviceInteractor.usbDeviceAttachStateChannel
        .consumeEach {
            Timber.i("[deviceAttachStateListener] DFU >> Device attached: $it")
            // if detached, disable the boot-mode
            if (!it) {
                // Attach events are only logged; boot mode is cleared before the main-thread
                // callback runs.
                presenter._isBootMode = false
                withContext(Dispatchers.Main) {
                    presenter.consumeDeviceAttached(it)
                }
            }
        }
}
