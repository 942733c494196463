package com.daltanor.controller.presentation.view.ch.dfu

suspend fun deviceStateDisconnected(presenter: DfuAppProgressActivityPresenter) {
    // With no attached view, the call is skipped and nothing else runs.
    presenter.view()?.onDeviceDisconnected() ?: return
}
