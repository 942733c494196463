/*
 * Lets the splash presenter trigger navigation to the home screen.
 */
package com.daltanor.controller.presentation.view.ch.splash

import com.daltanor.controller.presentation.view.common.BaseActivityView

interface SplashAppActivityView : BaseActivityView {
    fun showHome()
}
