/*
 * View contract for the firmware update screen. It covers the launch intent action, device mode
 * changes, showing and hiding the ready UI, update start, progress, completion, error and close,
 * an error dialog, and USB permission results.
 */
package com.daltanor.controller.presentation.view.dfu

import com.daltanor.controller.presentation.view.common.BaseView

interface DfuActivityView : BaseView {
    fun getIntentAction() : String

    fun onInitialView()
    fun onDeviceNormalMode()
    fun onDeviceBootMode()
    fun onShowDfuReadyUI()
    fun onHideDfuReadyUI()
    fun onDismissDialog()

    fun onDfuStart()
    fun onDfuCompleted()
    fun onDfuNotStarted()
    fun onDfuError()
    fun onDfuEnd()
    fun onDfuProgress(progress: Float)
    fun onDfuClose()

    fun onShowDfuErrorDialog()
    fun onUsbPermissionGranted()
    fun onUsbPermissionDenied()
}
