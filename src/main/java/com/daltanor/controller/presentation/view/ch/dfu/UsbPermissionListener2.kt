package com.daltanor.controller.presentation.view.ch.dfu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext

@ExperimentalCoroutinesApi
internal suspend fun CoroutineScope.usbPermissionListener2(presenter: DfuAppProgressActivityPresenter) {
    presenter.deviceInteractor.usbPermissionChannel.consumeEach {
        if (presenter.deviceInteractor.hasUsbPermission()) {
            // Permission alone is not enough: ignore it unless the device is, or began, in boot
            // mode.
            if (!presenter.isBootModeOnInit && !presenter.deviceInteractor.isBootMode()) return@consumeEach
            // Already in boot mode at start, so flash without showing the start UI.
            if (presenter.isBootModeOnInit) {
                presenter.deviceInteractor.updateFirmware()
                return@consumeEach
            }

            withContext(Dispatchers.Main) {
                presenter.onShowDfuStartUI()
            }
            presenter.deviceInteractor.updateFirmware()
        } else {
            // A denial during or after an update raises no dialog.
            if (presenter.isDfuCompleted.not() && presenter.isDfuProgress().not()) {
                withContext(Dispatchers.Main) {
                    presenter.onShowDfuErrorDialog()
                }
            }
        }
    }
}
