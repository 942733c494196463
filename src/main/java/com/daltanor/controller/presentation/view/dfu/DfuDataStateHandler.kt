package com.daltanor.controller.presentation.view.dfu

import com.daltanor.controller.kishi.data.common.constant.DfuDataState
import com.daltanor.controller.kishi.data.common.constant.DfuState

internal fun DfuActivityPresenter.handleDfuDataState(dataState: DfuDataState) =
    when (dataState.state) {
        DfuState.NOT_STARTED -> {
            isDfuError = false
            isDfuCompleted = false
            view?.onDfuNotStarted()
        }

        DfuState.START -> {
            view?.onDfuStart()
            isDfuError = false
            isDfuProgress = true
        }

        DfuState.PROGRESS -> {
            // The last reported progress stays on the presenter as well as going to the view.
            dfuStateProgress = dataState.progress
            view?.onDfuProgress(dataState.progress)
            isDfuProgress = true
        }

        DfuState.END -> {
            isDfuProgress = false
            isDfuCompleted = true
            isDfuError = false
            view?.onDfuEnd()
        }

        DfuState.ERROR -> {
            // isDfuProgress and isDfuCompleted stay as they were; only END clears isDfuProgress.
            isDfuError = true
            view?.onDfuError()
            view?.onHideDfuReadyUI()
        }
    }
