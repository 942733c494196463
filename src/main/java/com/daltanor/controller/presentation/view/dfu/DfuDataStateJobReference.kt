package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Job

/**
 * Mutable reference to the presenter's dfuDataStateJob property.
 */
internal class DfuDataStateJobReference(private val presenter: DfuActivityPresenter) {
    /**
     * Reads and writes go straight to the presenter; no job is held here.
     */
    var value: Job?
        get() = presenter.dfuDataStateJob
        set(value) {
            presenter.dfuDataStateJob = value
        }
}
