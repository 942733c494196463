/*
 * Callback contract that extends BaseView; both boot-mode flags default to false when the caller
 * leaves them out.
 */
package com.daltanor.controller.presentation.view.ch

import com.daltanor.controller.presentation.view.common.BaseView

interface DfuAppActivityView : BaseView {

    fun onDeviceBootMode()
    fun onGetDeviceMode(isBootMode: Boolean = false)
    fun onNoUsbPermission()
    fun onHasFwUpdate()
    fun onNoFwUpdate()

    fun onShowEditionChooser()
    fun onDismissDialog()

    fun onPermissionGranted(isBootMode: Boolean = false)
}
