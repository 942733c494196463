package com.daltanor.controller.presentation.view.dfu

import timber.log.Timber

internal fun DfuActivityPresenter.handleDeviceConnected() {
    view()?.onDeviceConnected()
    Timber.i("[deviceStateListener] DFU >> check dfu completed: $isDfuCompleted")
    // Completion is reported only on reconnect, after onDeviceConnected has run.
    if (isDfuCompleted) {
        Timber.i("[deviceStateListener] DFU >> update completed and connected!")
        view()?.onDfuCompleted()
    }
}
