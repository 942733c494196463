package com.daltanor.controller.presentation.view.launcher

import com.daltanor.common.Result
import com.daltanor.controller.presentation.model.GameAppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun LauncherFragmentPresenter.getGames(isRefresh: Boolean) {

    this.isFetchingGames = true

    if(!networkRepository.hasNetwork && totalGames==0) {
        // Offline with no games loaded yet
        withContext(Dispatchers.Main) {
            view()?.onShowLauncherBackground(true)
        }
    }

    // Captured before the fetch, because totalGames is overwritten when the fetch succeeds.
    val isFirstTime : Boolean = totalGames==0

    // Fetches only when nothing is loaded yet or a refresh is requested. Only a Success result
    // replaces the lists.
    if(totalGames==0 || isRefresh){
        withContext(Dispatchers.Main) {
            view()?.onShowLauncherBackground(totalGames == 0)
        }

        Timber.i("[getGames] Game App Data >> get game app data....")
        val result = gameAppInteractor.getGameAppData()
        when(result){
            is Result.Success -> {
                val gameAppData = result.data as GameAppData
                this.compatibleGames = gameAppData.compatibleGames
                this.unTestedGames = gameAppData.unTestedGames
                this.totalGames = gameAppData.totalGames

                // Ordered by lowercased name, so "apex" sorts before "Zelda" regardless of case.
                this.compatibleGames = this.compatibleGames.sortedBy { (it.name!!.toLowerCase()) }
                this.unTestedGames = this.unTestedGames.sortedBy { (it.name!!.toLowerCase()) }
            }
        }
    }

    withContext(Dispatchers.Main) {
        // Cleared on the main thread, where getLastPlayedGames checks it before showing the
        // background.
        isFetchingGames = false
        view()?.onShowLauncherBackground(totalGames == 0)
    }

    // Get updates from server only when no games were loaded before.
    if(isFirstTime) {
        Timber.d("[getGameAppData] Get updates from cloud!")
        gameAppInteractor.getGameAppsUpdate()
    }
}
