package com.daltanor.controller.presentation.view.ch.dfu

/**
 * Returns a reference bound to this presenter. Nothing runs until invoked.
 */
fun deviceStateListener(presenter: DfuAppProgressActivityPresenter) = presenter::deviceStateJob
