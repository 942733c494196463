/*
 * Declares the game-app contract on top of the shared data-changed flag and analytics. It covers
 * cached game data and installed games, lookups by package, add and remove, last-played tracking,
 * and update and sync calls.
 */
package com.daltanor.controller.domain.interactor

import com.daltanor.common.Result
import com.daltanor.controller.presentation.model.App
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.GameApp
import com.daltanor.controller.presentation.model.GameAppData

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * ************************************************************************** *
 * GameAppInteractor contains common interface methods
 * ************************************************************************** *
 */
interface GameAppInteractor : BaseGameInteractor {
    val cachedGameAppData: GameAppData?
    suspend fun getGameAppData(): Result<GameAppData>
    suspend fun getGame(packageName: String): GameApp
    suspend fun getGameAppsUpdate(fromService: Boolean = false)
    suspend fun addInstalledGame(packageName: String): Boolean
    suspend fun removeGame(packageName: String): Boolean
    fun usePubGConfig(packageName: String): Boolean
    suspend fun setLastPlayedGame(packageName: String)
    suspend fun getLastPlayedGames(): List<FeaturedGame>
    suspend fun cacheGameApp(app: App?, isAdd: Boolean, isManualAdd: Boolean)
    suspend fun syncWithInstalledApps()
    val cachedInstalledGames: List<App>
    /**
     * Called without arguments, an empty list is passed.
     */
    suspend fun cacheInstalledGames(apps: List<App> = listOf())
    /**
     * A ConflatedBroadcastChannel keeps only the latest value sent, so a slow subscriber may miss
     * intermediate data-change values.
     */
    val hasDataChangesChannel: ConflatedBroadcastChannel<Boolean>
}
