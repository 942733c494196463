/*
 * Callback the splash presenter uses to make its screen navigate home.
 */
package com.daltanor.controller.presentation.view.splash

import com.daltanor.controller.presentation.view.common.BaseActivityView

interface SplashActivityView : BaseActivityView {

    fun showHome()
}
