package com.daltanor.controller.presentation.view.ch.dfu

import com.daltanor.controller.kishi.data.common.constant.DfuDataState
import com.daltanor.controller.kishi.data.common.constant.DfuState

internal class DfuAppProgressActivityPresenterDfuDataStateListener2Lambda1(
    private val dataState: DfuDataState,
    private val presenter: DfuAppProgressActivityPresenter,
) {
    suspend operator fun invoke() {
        when (dataState.state) {
            DfuState.NOT_STARTED -> {
                // Resets both flags, so a restart clears any earlier error or completion.
                presenter.apply {
                    // UPDATE CONTROL FLAGS
                    isDfuError = false
                    isDfuCompleted = false

                    // UPDATE VIEW IF EXISTS
                    view?.apply {
                        // UPDATE UI TO NOT STARTED STATE
                        onDfuNotStarted()
                    }
                }
            }

            DfuState.START -> {
                presenter.apply {
                    view?.onDfuStart()
                    // Clears only the error flag; isDfuCompleted stays as it was.
                    isDfuError = false
                    setDfuProgress(start = true)
                }
            }

            DfuState.PROGRESS -> {
                presenter.apply {
                    // Stored on the presenter, so the last progress is kept even when no view is
                    // attached.
                    dfuStateProgress = dataState.progress
                    view?.onDfuProgress(dataState.progress)
                    setDfuProgress(start = true)
                }
            }

            DfuState.END -> {
                presenter.setDfuEnd()
            }

            DfuState.ERROR -> {
                presenter.apply {
                    // The flag is set even without a view; the view calls are skipped when none is
                    // attached.
                    isDfuError = true
                    view?.onDfuError()
                    view?.onHideDfuReadyUI()
                }
            }
        }
    }
}
