package com.daltanor.controller.presentation.view.ch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * local class to handle channel for device boot mode state
 */
private class DfuAppActivityPresenterDeviceBootModeListener(
    private val presenter: DfuAppActivityPresenter
) {
    suspend operator fun CoroutineScope.invoke() = presenter.deviceInteractor.usbDeviceBootModeChannel
        .consumeEach {
            // only proceed if the view life-cycle state is on resume
            Timber.i("[deviceBootModeListener] Device >>  Lifecycle State - resume: ${presenter.isOnResume()}")
            // Events arriving while not resumed are dropped, not queued, and _isBootMode keeps its
            // previous value.
            if (presenter.isOnResume()) {
                // Read off the main thread; only the view call moves to Main, and a null view()
                // skips it.
                presenter._isBootMode = presenter.deviceInteractor.isBootMode()
                Timber.i("[deviceBootModeListener] DFU >> boot mode: ${presenter._isBootMode}")
                // if on boot mode
                withContext(Dispatchers.Main) {
                    if (presenter._isBootMode) presenter.view()?.onDeviceBootMode()
                }
            }
        }
}
