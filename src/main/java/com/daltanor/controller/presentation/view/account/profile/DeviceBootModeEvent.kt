package com.daltanor.controller.presentation.view.account.profile

/**
 * Does nothing while no view is attached, because view() may return null.
 */
internal fun UserProfileActivityPresenter.onDeviceBootModeEvent() {
    view()?.onDeviceBootMode()
}
