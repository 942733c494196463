/*
 * Callbacks through which the firmware presenter drives the fragment's title, update card and
 * version notes.
 */
package com.daltanor.controller.presentation.view.ch.settings.firmware

import com.daltanor.controller.presentation.view.common.BaseView

interface FirmwareFragmentView: BaseView {
    fun onHasFwUpdate()
    fun onNoFwUpdate()
    fun onGetFwVersion(version: String)
    fun onGetFwLatestVersion(version: String)
    fun onNoUsbPermission()
}
