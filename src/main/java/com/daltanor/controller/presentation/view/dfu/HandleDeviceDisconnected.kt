package com.daltanor.controller.presentation.view.dfu

/**
 * Ignores DFU state; does nothing when no view is attached.
 */
internal fun DfuActivityPresenter.handleDeviceDisconnected() {
    view()?.onDeviceDisconnected()
}
