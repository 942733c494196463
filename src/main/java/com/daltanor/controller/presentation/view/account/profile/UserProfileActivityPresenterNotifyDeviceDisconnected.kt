package com.daltanor.controller.presentation.view.account.profile

internal fun UserProfileActivityPresenter.notifyDeviceDisconnected() {
    // With no attached view the disconnect is dropped, not queued.
    view()?.onDeviceDisconnected()
}
