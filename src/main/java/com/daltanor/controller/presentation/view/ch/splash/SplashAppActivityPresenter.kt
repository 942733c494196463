/*
 * Waits two seconds and then tells the attached view to go home, keeping the job so that a pause
 * can cancel it.
 */
package com.daltanor.controller.presentation.view.ch.splash

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.common.view.base.BasePresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class SplashAppActivityPresenter @Inject constructor(contextProvider: CoroutineContextProvider) :
    BasePresenter<SplashAppActivityView>(contextProvider){

    private lateinit var splash: Job
    fun showHome(){
        splash = launch {
            delay(2000L)
            // view() may be null if the view has been detached, and then nothing happens.
            view()?.showHome()
        }
    }

    fun onPause() {
        // Guards against onPause running before showHome has ever assigned the job.
        if (::splash.isInitialized) {
            splash.cancel()
        }
    }

}
