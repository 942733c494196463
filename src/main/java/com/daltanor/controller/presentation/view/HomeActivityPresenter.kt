/*
 * Home screen presenter whose only job is to log analytics once it is created. onCreate runs the
 * base class setup first and then starts a coroutine that calls the interactor. That coroutine
 * runs in the presenter's own scope, since launch is called without a receiver. Its result is
 * ignored, and nothing is sent to the view.
 */
package com.daltanor.controller.presentation.view

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.presentation.view.common.BasePresenter

import javax.inject.Inject

import kotlinx.coroutines.launch

class HomeActivityPresenter @Inject constructor(
    private val gameInteractor: GameAppInteractor,
    contextProvider: CoroutineContextProvider
)
    : BasePresenter<HomeActivityView>(contextProvider) {

    override fun onCreate() {
        super.onCreate()
        logAnalytics()
    }

    private fun logAnalytics() {
        launch {
            gameInteractor.logAnalytics()
        }
    }
}
