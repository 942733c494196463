package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun CoroutineScope.deviceAttachStateListener(presenter: DfuActivityPresenter) {
    // Suspends until the channel closes; consumeEach cancels the channel if this loop fails.
    presenter.deviceInteractor.getUsbDeviceAttachStateChannel().consumeEach { isAttach ->
        Timber.i("[deviceAttachStateListener] DFU >> attached: $isAttach")

        // Mode is not re-read once DFU has completed.
        if (!presenter.isDfuCompleted) {
            val isBootMode = presenter.deviceInteractor.isBootMode()
            presenter.setDeviceMode(isBootMode)
        }

        if (!isAttach) {
            presenter.isBootModeOnInit = false

            if (!presenter.isDfuCompleted && !presenter.isDfuProgress) {
                // Switches to the main thread for the view callback.
                withContext(Dispatchers.Main) {
                    presenter.view()?.onHideDfuReadyUI()
                }
            }
        }
    }
}
