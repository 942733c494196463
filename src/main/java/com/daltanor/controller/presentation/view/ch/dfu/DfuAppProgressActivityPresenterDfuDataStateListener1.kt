package com.daltanor.controller.presentation.view.ch.dfu

/** Bound reference to the presenter's dfuDataStateJob property  */
internal fun dfuDataStateListener1(presenter: DfuAppProgressActivityPresenter) = presenter::dfuDataStateJob
