/*
 * Waits two seconds in a coroutine launched from the base presenter, then asks the attached view
 * to go home; onPause cancels that coroutine.
 */
package com.daltanor.controller.presentation.view.splash

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.common.view.base.BasePresenter

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivityPresenter @Inject constructor(contextProvider: CoroutineContextProvider):
        BasePresenter<SplashActivityView>(contextProvider) {

    private lateinit var splash : Job

    fun showHome(){
        // Each call stores a new job in splash, and onPause cancels only the one stored most
        // recently.
        splash = launch {
            delay(2000)
            // view() may return null, and in that case the navigation call is skipped.
            view()?.showHome()
        }
    }

    fun onPause(){
        // showHome may not have been called yet
        if (::splash.isInitialized) {
            splash.cancel()
        }
    }
}
