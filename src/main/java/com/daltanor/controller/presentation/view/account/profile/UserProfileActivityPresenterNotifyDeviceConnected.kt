package com.daltanor.controller.presentation.view.account.profile

internal fun UserProfileActivityPresenter.notifyDeviceConnected() {
    // Does nothing while no view is attached; the event is dropped.
    view()?.onDeviceConnected()
}
