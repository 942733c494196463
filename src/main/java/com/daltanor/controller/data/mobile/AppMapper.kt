/*
 * Converts between the data-layer AppEntity, platform ApplicationInfo and the presentation models
 * App, Game and GameApp. Each single-object converter returns null for a null input and otherwise
 * copies name and packageName, with only the Game-to-GameApp variant carrying device and
 * controller fields. The two list mappers rebuild each App and mark it selected when its package
 * name appears in the supplied GameApp list; one also takes controller flags from a Game list. No
 * state is kept between calls.
 */
package com.daltanor.controller.data.mobile

import android.content.Context
import android.content.pm.ApplicationInfo

import com.daltanor.controller.presentation.model.App
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameApp

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class AppMapper @Inject constructor(
    private val context: Context
) {

    /**
     * Null results from toApp are dropped, but a non-null entity always maps to an App, so the
     * output size matches the input.
     */
    fun toApps(entities: List<AppEntity>): List<App> {
        val apps = mutableListOf<App>()
        entities.forEach { entity ->
            val app = toApp(entity)
            app?.let { apps.add(it) }
        }
        return apps
    }

    /**
     * Matching is by exact package name: isSelected comes from appGames, while isControllerBlocked
     * and isControllerSupported come from gmsGames and default to false when no Game matches. For
     * example, an app found in appGames but not in gmsGames yields selected true, blocked false
     * and supported false. Because singleOrNull is used, a package listed twice in either list
     * counts as no match.
     */
    fun mapAppGamesWithApps(
        apps: List<App>,
        appGames: List<GameApp>,
        gmsGames: List<Game>
    ): List<App> {
        val mappedApps = mutableListOf<App>()
        Timber.i("[toMapApps] App Games: $appGames")
        apps.forEach { app ->
            val game = appGames.singleOrNull { it.packageName.equals(app.packageName) }
            val gmsGame = gmsGames.singleOrNull { it.packageName.equals(app.packageName) }
            Timber.i("[toMapApps] Apps: name: ${app.name} | package: ${app.packageName} | selected: ${game != null} | blocked: ${game?.isControllerBlocked} | PubG: ${game?.isPubG}")
            mappedApps.add(
                App(
                    id = app.id,
                    name = app.name,
                    packageName = app.packageName,
                    appIcon = app.appIcon,
                    isSelected = game != null,
                    isControllerBlocked = gmsGame?.isControllerBlocked ?: false,
                    isControllerSupported = gmsGame?.isControllerSupported ?: false
                )
            )
        }
        return mappedApps
    }

    /**
     * Works like mapAppGamesWithApps without a Game list, so only isSelected is set and the
     * remaining App fields take their constructor defaults.
     */
    fun mapAppWithGameApps(apps: List<App>, appGames: List<GameApp>): List<App> {
        val mappedApps = mutableListOf<App>()
        Timber.i("[mapAppWithGameApps] App Games >> $appGames")
        apps.forEach { app ->
            val game = appGames.singleOrNull { it.packageName.equals(app.packageName) }
            mappedApps.add(
                App(
                    id = app.id,
                    name = app.name,
                    packageName = app.packageName,
                    appIcon = app.appIcon,
                    isSelected = game != null
                )
            )
        }
        return mappedApps
    }

    fun toApp(entity: AppEntity?): App? {
        entity?.let {
            return App(
                name = entity.name,
                packageName = entity.packageName,
                appIcon = entity.appIcon
            )
        }
        return null
    }

    /**
     * Uses info.name, falling back to an empty string when it is null; the label and icon are not
     * resolved here.
     */
    fun toApp(info: ApplicationInfo?): App? {
        info?.let {
            return App(
                name = info.name ?: "",
                packageName = info.packageName
            )
        }
        return null
    }

    fun filterForGame(entity: AppEntity?): Game? {
        entity?.let {
            return Game(
                name = entity.name,
                packageName = entity.packageName
            )
        }
        return null
    }

    fun filterForGameApp(app: App?): GameApp? {
        app?.let {
            return GameApp(
                name = app.name,
                packageName = app.packageName
            )
        }
        return null
    }

    fun filterForGame(app: App?): Game? {
        app?.let {
            return Game(
                name = app.name,
                packageName = app.packageName
            )
        }
        return null
    }

    fun toGameApp(app: App?): GameApp? {
        app?.let {
            return GameApp(
                name = it.name,
                packageName = it.packageName
            )
        }
        return null
    }

    /**
     * Unlike the App overload, this copies deviceId and all controller and PubG flags along with
     * the name and package.
     */
    fun toGameApp(game: Game?): GameApp? {
        game?.let {
            return GameApp(
                name = it.name,
                packageName = it.packageName,
                deviceId = game.deviceId,
                isControllerBlocked = it.isControllerBlocked,
                isControllerSupported = it.isControllerSupported,
                isPubG = it.isPubG,
                usePubGConfig = it.usePubGConfig
            )
        }
        return null
    }
}
