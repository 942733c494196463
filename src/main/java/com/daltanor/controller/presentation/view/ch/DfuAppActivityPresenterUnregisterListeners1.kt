package com.daltanor.controller.presentation.view.ch

/**
 * Returns a property reference, so each read gives the job held then, not a snapshot.
 */
internal fun DfuAppActivityPresenter.deviceStateJobReference() = ::deviceStateJob
