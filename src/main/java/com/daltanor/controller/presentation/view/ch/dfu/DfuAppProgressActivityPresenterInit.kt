package com.daltanor.controller.presentation.view.ch.dfu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

@Suppress("BlockingMethodInNonBlockingContext")
private class DfuAppProgressActivityPresenterInit(
    private val presenter: DfuAppProgressActivityPresenter
) {
    suspend operator fun invoke() = coroutineScope {
        // Without USB permission, the boot mode flag recorded at init picks the UI. With
        // permission, a device already in boot mode goes straight to the update.
        if (presenter.deviceInteractor.hasUsbPermission().not()) {
            withContext(Dispatchers.Main) {
                // A completed update takes priority over every other state in both branches.
                if (presenter.isDfuCompleted) {
                    presenter.view()?.onDfuCompleted()
                    return@withContext
                }

                if (presenter.isBootModeOnInit) {
                    presenter.view()?.onShowDfuReadyUI()
                    return@withContext
                }

                presenter.view()?.onInitialView()
                val bootMode = presenter.deviceInteractor.isBootMode()
                presenter.setDeviceMode(bootMode)
            }
        } else {
            withContext(Dispatchers.Main) {
                if (presenter.isDfuCompleted) {
                    presenter.view()?.onDfuCompleted()
                    return@withContext
                }

                val bootMode = presenter.deviceInteractor.isBootMode()
                if (bootMode) {
                    presenter.view()?.onShowDfuStartUI()
                    presenter.updateFwOrClose()
                    return@withContext
                }

                presenter.view()?.onInitialView()
                presenter.setDeviceMode(bootMode)
            }
        }

        // Runs on every path, because the early returns above leave only the withContext block.
        presenter.registerListeners()
    }
}
