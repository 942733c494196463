/*
 * Declares the callbacks a DFU progress screen implements to be told of stage changes, progress,
 * device mode, USB permission results and dialogs, plus an intent action string it supplies.
 */
package com.daltanor.controller.presentation.view.ch.dfu

import com.daltanor.controller.presentation.view.common.BaseView

interface DfuAppProgressActivityView : BaseView {
    fun onInitialView()

    fun onShowDfuReadyUI()
    fun onHideDfuReadyUI()
    fun onShowDfuStartUI()

    fun onDfuStart()
    fun onDfuProgress(progress: Float)
    fun onDfuCompleted()
    fun onDfuEnd()
    fun onDfuError()
    fun onDfuNotStarted()

    fun onDfuClose()

    fun onDeviceBootMode()
    fun onDeviceNormalMode()

    fun onUsbPermissionGranted()
    fun onUsbPermissionDenied()

    /**
     * Each implementing view must supply this string itself.
     */
    val intentAction: String

    fun onDismissDialog()
    fun onShowDfuErrorDialog()
}
