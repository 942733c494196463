package com.daltanor.controller.presentation.view.account.profile

/**
 * Shows the firmware version and whether a firmware update is available.
 */
internal fun UserProfileActivityPresenter.showFwVersion(fwVersion: String) {
    // Each view() call may return null, which skips that callback.
    view()?.onGetFwVersion(fwVersion)
    if (hasFwUpdate) {
        view()?.onHasFwUpdate()
    } else {
        view()?.onNoFwUpdate()
    }
}
