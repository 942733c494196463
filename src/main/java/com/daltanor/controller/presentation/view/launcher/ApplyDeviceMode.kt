package com.daltanor.controller.presentation.view.launcher

internal suspend fun LauncherFragmentPresenter.applyDeviceMode(isBootMode: Boolean) {
    // There is no switch to Main; the callback runs on the caller's dispatcher.
    if (isBootMode) {
        view()?.onDeviceBootMode()
    } else {
        view()?.onDeviceNormalMode()
    }
}
