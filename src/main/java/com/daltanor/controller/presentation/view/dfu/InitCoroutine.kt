package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitCoroutine(private val presenter: DfuActivityPresenter) {
    suspend fun execute() {
        when {
            // Both branches update the view, so they run on the main thread.
            !presenter.deviceInteractor.hasUsbPermission() -> withContext(Dispatchers.Main) { InitDeviceModeCoroutine(presenter).execute() }
            else -> withContext(Dispatchers.Main) { InitReadyCoroutine(presenter).execute() }
        }
        // Listeners are registered only after the initial view is shown.
        presenter.registerListeners()
    }
}
