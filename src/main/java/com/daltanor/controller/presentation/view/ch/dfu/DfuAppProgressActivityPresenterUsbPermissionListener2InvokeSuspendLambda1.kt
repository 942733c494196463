package com.daltanor.controller.presentation.view.ch.dfu

/**
 * Shows the DFU ready UI on the presenter's view, if one is attached.
 */
internal class DfuAppProgressActivityPresenterUsbPermissionListener2InvokeSuspendLambda1(
    private val listener: DfuAppProgressActivityPresenterUsbPermissionListener2
) {
    fun invokeSuspend(): Unit? {
        val presenter = listener.presenter
        val view = presenter.view()
        // With no attached view this returns null and no UI is shown.
        return view?.onShowDfuReadyUI()
    }
}
