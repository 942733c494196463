/*
 * Sorts games into controller-supported and untested lists, keeping only games that are installed
 * on the device, and returns them as a GameAppData with a count. mapGames starts from the
 * installed apps, matches each one to a Game by package name, converts it through appMapper, and
 * fills in the name, package and icon from the device. mapGameApps starts from GameApp objects
 * that already exist and keeps only those whose package is installed, adding the icon. Both
 * methods change the GameApp objects in place. toGame builds a FeaturedGame from a Game, using its
 * first feature image.
 */
package com.daltanor.controller.data.common

import android.content.Context

import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.data.mobile.AppMapper
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameApp
import com.daltanor.controller.presentation.model.GameAppData

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class GameAppMapper @Inject constructor(
    private val context: Context,
    private val appMapper: AppMapper,
    private val appManager: AppManager
) {
    fun mapGames(gmsGames: List<Game>): GameAppData {
        val compatibleGames = mutableListOf<GameApp>()
        val untestedGames = mutableListOf<GameApp>()

        var total = 0

        Timber.i("[mapGames] Fetch Games >> Mapping Start")

        appManager.getAppInfo().forEach { app ->
            val game = gmsGames.singleOrNull { it.packageName == app.packageName }
            val mapped = game?.let { appMapper.toGameApp(it) }
            if (mapped != null) {
                // The name and package are overwritten with the installed app's values, so what is
                // shown matches the device and not the source record.
                mapped.name = appManager.getAppName(app.packageName)
                mapped.packageName = app.packageName
                mapped.appIcon = appManager.getAppIcon(context, mapped.packageName)

                if (usePubGConfig(mapped.packageName)) {
                    mapped.isPubG = true
                }
                if (mapped.isControllerSupported) {
                    compatibleGames.add(mapped)
                } else {
                    untestedGames.add(mapped)
                }
                // total is recomputed after each add, so it ends equal to the size of both lists
                // together; it stays 0 if no app matches.
                total = compatibleGames.size + untestedGames.size
            }
        }

        Timber.i("[mapGames] Fetch Games >> compatible: ${compatibleGames.size} | untested: ${untestedGames.size} | total: $total")
        Timber.i("[mapGames] Fetch Games >> Mapping End")

        return GameAppData(compatibleGames, untestedGames, total)
    }

    fun mapGameApps(gameApps: List<GameApp>): GameAppData {
        val compatibleGames = mutableListOf<GameApp>()
        val untestedGames = mutableListOf<GameApp>()

        Timber.i("[mapGameApps] Fetch Games >> Mapping Start")

        val installedApps = appManager.getAppInfo()
        var total = 0

        gameApps.forEach {
            // As in mapGames, a package that appears more than once among the installed apps
            // yields null, and that game is skipped.
            val game = installedApps.singleOrNull { app ->
                app.packageName == it.packageName
            }
            if (game != null) {
                // Only the icon is set here, and it is set on the caller's own object, so the
                // input list sees the change.
                it.appIcon = appManager.getAppIcon(context, it.packageName)

                if (it.isControllerSupported) {
                    compatibleGames.add(it)
                } else {
                    untestedGames.add(it)
                }

                total = compatibleGames.size + untestedGames.size
            }
        }

        Timber.i("[mapGameApps] Fetch Games >> compatible: ${compatibleGames.size} | untested: ${untestedGames.size} | total: $total")
        Timber.i("[mapGameApps] Fetch Games >> Mapping End")

        return GameAppData(compatibleGames, untestedGames, total)
    }

    /**
     * Returns true only for this one exact package string; mapGames uses it to set isPubG.
     */
    fun usePubGConfig(packageName : String) : Boolean {
       return packageName == "com.tencent.tmgp.pubgmhd"
    }

    fun toGame(game: Game): FeaturedGame {
        return FeaturedGame().also {
            it.name = game.name
            it.packageName = game.packageName
            // An empty feature image list gives "" instead of failing on index 0.
            it.appImageUrl = if (game.featureImages.isNotEmpty()) game.featureImages[0] else ""
        }
    }
}
