package com.daltanor.controller.presentation.view.account.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UserProfileActivityPresenter.checkOrUpdateFwVersion() =
    when {
        // Notifies only when both the flag and the interactor report an update; the view callback
        // runs on Main.
        hasFwUpdate && deviceInteractor.hasFwUpdate() -> withContext(Dispatchers.Main) { view()?.onFwUpdate() }
        deviceInteractor.isUsbPermissionRequired() -> {
            if (deviceInteractor.hasUsbPermission()) {
                showFwVersion()
            } else {
                // The version is not shown until permission is granted.
                deviceInteractor.requestUsbPermission()
            }
        }
        else -> showFwVersion()
    }
