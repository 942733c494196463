package com.daltanor.controller.presentation.view.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LauncherFragmentPresenter.checkBootMode() {
    // The query runs on the caller's dispatcher; only the view callback switches to Main.
    if (deviceInteractor.isBootMode()) {
        withContext(Dispatchers.Main) {
            view()?.onDeviceBootMode()
        }
    } else {
        withContext(Dispatchers.Main) {
            view()?.onDeviceNormalMode()
        }
    }
}
