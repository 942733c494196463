package com.daltanor.controller.presentation.view.dfu

class InitReadyCoroutine(private val presenter: DfuActivityPresenter) {
    suspend fun execute() {
        when {
            presenter.isDfuCompleted ->
                presenter.view()?.onDfuCompleted()
            else -> {
                // Queried directly here rather than read from the stored boot-mode flag.
                val bootMode = presenter.deviceInteractor.isBootMode()
                when {
                    bootMode -> presenter.view()?.onShowDfuReadyUI()
                    else -> {
                        presenter.view()?.onInitialView()
                        // Reached only when bootMode is false, so this always passes false.
                        presenter.setDeviceMode(bootMode)
                    }
                }
            }
        }
    }
}
