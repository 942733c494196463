package com.daltanor.controller.presentation.view.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LauncherFragmentPresenter.playLastGame(packageName: String){
    val app = gameAppInteractor.getGame(packageName)
        // playGame runs on the main thread with whatever getGame returned.
        withContext(Dispatchers.Main){
            playGame(app)
        }
}
