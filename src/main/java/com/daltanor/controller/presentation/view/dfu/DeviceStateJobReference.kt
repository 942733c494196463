package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Job
import kotlin.reflect.KMutableProperty0

/**
 * Bound reference lets callers read, replace or clear this presenter's deviceStateJob.
 */
internal val DfuActivityPresenter.deviceStateJobReference: KMutableProperty0<Job?> get() = this::deviceStateJob
