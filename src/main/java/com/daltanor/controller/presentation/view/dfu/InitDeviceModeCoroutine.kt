package com.daltanor.controller.presentation.view.dfu

class InitDeviceModeCoroutine(private val presenter: DfuActivityPresenter) {
    suspend fun execute() {
        when {
            // A completed update wins over boot mode. The device is queried only when neither flag
            // is set.
            presenter.isDfuCompleted -> {
                presenter.view()?.onDfuCompleted()
            }
            presenter.isBootModeOnInit -> {
                presenter.view()?.onShowDfuReadyUI()
            }
            else -> {
                presenter.view()?.onInitialView()
                val bootMode = presenter.deviceInteractor.isBootMode()
                presenter.setDeviceMode(bootMode)
            }
        }
    }
}
