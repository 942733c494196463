/*
 * Declares the callbacks a user profile screen implements, on top of both base view contracts, for
 * boot mode, firmware version, update outcomes and the about UI.
 */
package com.daltanor.controller.presentation.view.account.profile

import com.daltanor.controller.presentation.view.common.BaseActivityView
import com.daltanor.controller.presentation.view.common.BaseView

interface UserProfileActivityView : BaseActivityView, BaseView {
    fun onDeviceBootMode()

    fun onGetFwVersion(version: String)

    fun onHasFwUpdate()

    fun onNoFwUpdate()

    fun onFwUpdate()

    fun onShowAboutUI()
}
