package com.daltanor.controller.presentation.view.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun LauncherFragmentPresenter.getLastPlayedGames(){
    val tempPlayedGames = this.gameAppInteractor.getLastPlayedGames()
    // Assigned before switching to Main, so the branch below reads this fresh list.
    playedGames = tempPlayedGames
    withContext(Dispatchers.Main){
        // With no compatible games, the view gets an empty list even if played games exist.
        if(this@getLastPlayedGames.compatibleGames.isEmpty()){
            // Remove from last played games
            Timber.d("[getLastPlayedGames] Last Played Games - set to empty")
            this@getLastPlayedGames.view()?.onGetLastPlayedGame(emptyList())
            // Show background if no games are available once fetching is done.
            if(!this@getLastPlayedGames.isFetchingGames){
                this@getLastPlayedGames.view()?.onShowLauncherBackground(
                    this@getLastPlayedGames.totalGames==0
                )
            }
        }
        else {
            Timber.d("[getLastPlayedGames] Last Played Games - size: ${this@getLastPlayedGames.playedGames.size}")
            this@getLastPlayedGames.view()?.onGetLastPlayedGame(this@getLastPlayedGames.playedGames)
            // Here the flag follows whether played games exist, not whether totalGames is zero.
            this@getLastPlayedGames.view()?.onShowLauncherBackground(
                    this@getLastPlayedGames.playedGames.isNotEmpty()
            )
        }
    }
}
