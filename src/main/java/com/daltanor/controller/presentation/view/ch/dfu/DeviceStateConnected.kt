package com.daltanor.controller.presentation.view.ch.dfu

import timber.log.Timber

suspend fun deviceStateConnected(presenter: DfuAppProgressActivityPresenter) {
    // The view is told about the connection before any DFU state is checked.
    presenter.view()?.onDeviceConnected()
    Timber.i("[deviceStateListener] DFU >> check dfu completed: ${presenter.isDfuCompleted}")
    if (presenter.isDfuCompleted) {
        Timber.i("[deviceStateListener] DFU >> update completed and connected!")
        presenter.view()?.onDfuCompleted()
    } else {
        if (!presenter.isDfuProgress()) {
            return
        }
        // DFU ends only once the device reports no pending firmware update.
        val hasFwUpdate = presenter.deviceInteractor.hasFwUpdate()
        if (!hasFwUpdate) {
            presenter.setDfuEnd()
        }
    }
}
