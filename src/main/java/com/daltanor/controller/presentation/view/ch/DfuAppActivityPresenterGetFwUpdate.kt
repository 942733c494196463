package com.daltanor.controller.presentation.view.ch

import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the caller's dispatcher; with no view attached, the result is dropped.
 */
internal suspend fun CoroutineScope.getFwUpdate(presenter: DfuAppActivityPresenter, hasFwUpdate: Boolean) {
  if (hasFwUpdate) {
    presenter.view()?.onHasFwUpdate()
  } else {
    presenter.view()?.onNoFwUpdate()
  }
}
