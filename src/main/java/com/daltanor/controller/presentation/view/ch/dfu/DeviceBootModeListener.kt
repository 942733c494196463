package com.daltanor.controller.presentation.view.ch.dfu

/**
 * Returns a reference bound to this presenter. Nothing runs until invoked.
 */
fun deviceBootModeListener(presenter: DfuAppProgressActivityPresenter) = presenter::deviceBootModeJob
