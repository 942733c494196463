package com.daltanor.controller.presentation.view.ch.dfu

/**
 * Reports a denied USB permission to the view, unless the device was already in boot mode on init.
 */
internal class DfuAppProgressActivityPresenterUsbPermissionListener2InvokeSuspendLambda2(
    private val listener: DfuAppProgressActivityPresenterUsbPermissionListener2
) {
    fun invokeSuspend() {
        val presenter = listener.presenter
        // A device already in boot mode at init skips the denial report; with no view attached,
        // nothing is reported either.
        if (!presenter.isBootModeOnInit) {
            val view = presenter.view()
            view?.onUsbPermissionDenied()
        }
    }
}
