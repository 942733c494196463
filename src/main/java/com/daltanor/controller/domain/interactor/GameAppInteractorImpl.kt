package com.daltanor.controller.domain.interactor

import android.content.Context

import com.daltanor.common.Result
import com.daltanor.controller.data.cloud.repository.CldGameRepository
import com.daltanor.controller.data.common.GameAppMapper
import com.daltanor.controller.data.common.repository.SharedPrefRepository
import com.daltanor.controller.data.database.repository.DbGameAppRepository
import com.daltanor.controller.data.database.repository.DbGameCompatRepository
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.data.mobile.AppMapper
import com.daltanor.controller.presentation.model.App
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameApp
import com.daltanor.controller.presentation.model.GameAppData

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

import timber.log.Timber

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton holding the in-memory game lists. cacheGameApp edits only the cached copy, while
 * addInstalledGame and removeGame change the database and leave the cache alone.
 */
@Singleton
class GameAppInteractorImpl @Inject constructor(
    private val appMapper: AppMapper,
    appManager: AppManager,
    private val gameAppMapper: GameAppMapper,
    private val dbGameAppRepository: DbGameAppRepository,
    private val dbGameCompatRepository: DbGameCompatRepository,
    private val cldGameRepository: CldGameRepository,
    private val sharedPrefRepository: SharedPrefRepository,
    context: Context,
) : BaseGameInteractorImpl(appManager, context), GameAppInteractor {

    private var _cachedGameAppData: GameAppData? = null
    private var _cachedInstalledGames: List<App> = emptyList()
    /**
     * A conflated channel keeps only the latest value, so a late subscriber sees the most recent
     * change flag rather than every one sent.
     */
    private var _hasDataChangesChannel = ConflatedBroadcastChannel<Boolean>()

    override val cachedInstalledGames: List<App>
        get() = _cachedInstalledGames

    override val hasDataChangesChannel: ConflatedBroadcastChannel<Boolean>
        get() = _hasDataChangesChannel

    /**
     * An empty list means "reload from the device", so an empty list can never be cached as given;
     * it always triggers a query of installed apps matched against stored game apps.
     */
    override suspend fun cacheInstalledGames(apps: List<App>) {
        // if with given installed games list, use it immediately
        _cachedInstalledGames = if (apps.isNotEmpty()) {
            Timber.i("[cacheInstalledGames] Cache App >> B Refresh size: $apps")
            apps
        } else {
            // otherwise get installed app list from device
            val gameApps = dbGameAppRepository.getGameApps()
            val installedApps = appMapper.mapAppWithGameApps(
                appMapper.toApps(appManager.getApps()),
                gameApps
            )
            Timber.i("[cacheInstalledGames] Cache App >> A Refresh size: $installedApps")
            installedApps
        }
    }

    override val cachedGameAppData: GameAppData?
        get() = _cachedGameAppData

    override suspend fun cacheGameApp(
        app: App?,
        isAdd: Boolean,
        isManualAdd: Boolean
    ) {
        // Read once into a local so the null check and smart cast hold even if the cache is
        // replaced while this suspends.
        val tempGameAppData = cachedGameAppData

        // Does nothing until getGameAppData has filled the cache; changes made before that are not
        // queued.
        if (app == null || tempGameAppData == null) return

        Timber.i("[cacheApp] Cache App >> init - add: $isAdd | app: $app")

        // Work on copies so the published GameAppData is never mutated; a new instance replaces it
        // at the end.
        val compatibleGames = arrayListOf<GameApp>()
        val unTestedGames = arrayListOf<GameApp>()

        compatibleGames.addAll(tempGameAppData.compatibleGames)
        unTestedGames.addAll(tempGameAppData.unTestedGames)

        if (!isAdd) {
            Timber.i("[cacheApp] Cache App >> app to be removed - package: ${app.packageName}")
            if (compatibleGames.removeIf { it.packageName == app.packageName }) {
                Timber.i("[cacheApp] Cache App >> removed from compatible - package: ${app.packageName}")
            }
            if (unTestedGames.removeIf { it.packageName == app.packageName }) {
                Timber.i("[cacheApp] Cache App >> removed from untested - package: ${app.packageName}")
            }
        } else {
            // Only packages in the compat table with isControllerSupported go to compatible. A
            // compat entry without support is added nowhere, and an unknown package goes to
            // untested only when added manually.
            val gameCompat = dbGameCompatRepository.getGame(app.packageName)
            if (gameCompat != null) {
                if (gameCompat.isControllerSupported) {
                    Timber.i("[cacheApp] Cache App >> Compatible")
                    // The package-name check keeps each package at most once per list.
                    if (!compatibleGames.any { it.packageName == app.packageName }) {
                        // The non-null assertion throws if the mapper returns null for this entry.
                        appMapper.toGameApp(gameCompat)!!.let { gameApp ->
                            gameApp.appIcon = appManager.getAppIcon(context, app.packageName)
                            // Blank names are filled from the installed app's label.
                            if (gameApp.name.isBlank()) {
                                gameApp.name = appManager.getAppName(app.packageName)
                            }
                            compatibleGames.add(gameApp)
                            Timber.i("[cacheApp] Cache App >> added to compatible")
                        }
                    }
                }
            } else {
                Timber.i("[cacheApp] Cache App >> Untested")
                if (isManualAdd) {
                    Timber.i("[cacheApp] Cache App >> Untested - Manually Added")
                    if (!unTestedGames.any { it.packageName == app.packageName }) {
                        appMapper.toGameApp(app)!!.let { gameApp ->
                            gameApp.appIcon = appManager.getAppIcon(context, app.packageName)
                            if (app.name.isBlank()) {
                                gameApp.name = appManager.getAppName(app.packageName)
                            }
                            unTestedGames.add(gameApp)
                            Timber.i("[cacheApp] Cache App >> added to untested")
                        }
                    }
                }
            }
        }

        Timber.i("[cacheApp] Cache App >> compatibleGames: ${compatibleGames.size} | unTestedGames: ${unTestedGames.size}")
        unTestedGames.forEach {
            Timber.i("[cacheApp] Cache App >> App: ${it.name} | ${it.packageName}")
        }

        // totalGames is recomputed from both lists, e.g. 3 compatible + 2 untested gives 5.
        _cachedGameAppData = GameAppData(
            compatibleGames = compatibleGames,
            unTestedGames = unTestedGames,
            totalGames = compatibleGames.size + unTestedGames.size,
        )
        // Sent on every call that passes the null checks, even when nothing was added or removed.
        _hasDataChangesChannel.offer(true)
    }

    override suspend fun setHasDataChanges(hasDataChanges: Boolean) {
        super.setHasDataChanges(hasDataChanges)
        _hasDataChangesChannel.send(hasDataChanges)
    }

    override suspend fun getGameAppData(): Result<GameAppData> {
        val totalGames = dbGameCompatRepository.count()
        Timber.i("[getGameAppData] Fetch Games >> total games: $totalGames")
        // An empty compat table is the first-load signal that bootstraps from the cloud; otherwise
        // the cache or the stored user games are used.
        if (totalGames <= 0) {
            // Step 1: get all game apps from gms service in cloud
            val gameApps = try {
                // A cloud failure is treated like an empty result and falls through to the stored
                // user games.
                cldGameRepository.getGames()
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.i("[getGameAppData] Fetch Games >> No GMS games from the cloud.")
                emptyList()
            }

            // Step 2: check if it has result
            Timber.i("[getGameAppData] Fetch Games >> cloud supported games: ${gameApps.size}")
            if (gameApps.isNotEmpty()) {
                // Step 3: delete first all gms games from database
                Timber.i("[getGameAppData] Fetch Games >> delete first all GMS games from database")
                // Deletion happens only after a non-empty cloud result, so a failed fetch never
                // wipes the table. If saving then fails, the table stays empty and the next call
                // bootstraps again.
                dbGameCompatRepository.deleteAll()

                // Step 4: if step 3 is complete, then let's save
                // the result (gms games) from cloud to database
                try {
                    Timber.i("[getGameAppData] Fetch Games >> save new GMS games to database")
                    dbGameCompatRepository.saveGames(gameApps)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Result.Error(e)
                }
            } else {
                // Note: if gms games from service is empty
                //       ok let's try first to get the user selected games from db
                // Step 5.1: get user selected games from db
                val gameAppsFromDb = dbGameAppRepository.getGameApps()

                // Step 5.2: map all db game apps to game app domain object
                val gameAppData = gameAppMapper.mapGameApps(gameAppsFromDb)

                // Step 5.3: update last played game
                updateLastPlayedGame(gameAppData)

                // Step 5.4: save to cached data
                _cachedGameAppData = gameAppData

                // Step 5.5: return the data
                return Result.Success(gameAppData)
            }

            // Step 6: now that we have a valid gms games in dabase
            // let's get all the games and look for user selected games
            Timber.i("[getGameAppData] Fetch Games >> get all GMS games from database")
            // Reads back what was saved rather than using the cloud list directly.
            val games = dbGameCompatRepository.getGames()

            Timber.i("[getGameAppData] Fetch Games >> let's try to map")
            // Step 7: map all game apps to game app domain object (with images and features)
            val gameAppData = gameAppMapper.mapGames(games)

            // On bootstrap every mapped game, compatible and untested, is stored as a user game
            // app.
            val userGameApps = arrayListOf<GameApp>()
                .apply {
                    addAll(gameAppData.compatibleGames)
                    addAll(gameAppData.unTestedGames)
                }

            // Step 8: insert the user games to database
            //         for future query and uses.
            Timber.i("[getGameAppData] Fetch Games >> save all games to database")
            dbGameAppRepository.saveGameApps(userGameApps)

            // Step 9: update the last played game
            updateLastPlayedGame(gameAppData)

            // Step 10: save the user incompatible games to cache
            _cachedGameAppData = gameAppData

            return Result.Success(gameAppData)
        }

        Timber.i("[getGameAppData] Fetch Games >> GAME APP DATA -> compatible: ${cachedGameAppData?.compatibleGames?.size} | untested: ${cachedGameAppData?.unTestedGames?.size}")

        // STEP 1: check if gms game data has been loaded in memory
        // since data from db when mapped and converted to GameApp
        // domain object should have same instance when comparing its mapped params
        // i.e game icon, feature images and backgrounds.
        val tempGameAppData = _cachedGameAppData
        // A cached result is returned as is; the last played game is not rechecked on this path.
        if (tempGameAppData != null) {
            Timber.i("[getGameAppData] Fetch Games >> let's use cache data.")
            return Result.Success(tempGameAppData)
        }

        // STEP 2: Now that GMS game data is not yet in memory
        // let's get the users incompatible/compatible games from db
        // this is to mark the incompatible game app with correct supported
        // and controller images.
        val userGameApps = dbGameAppRepository.getGameApps()
        Timber.i("[getGameAppData] Fetch Games >> total game apps to map: ${userGameApps.size}")

        // STEP 3: map all the game apps to game app data
        val gameAppData = gameAppMapper.mapGameApps(userGameApps)

        // STEP 4: update the last played game
        updateLastPlayedGame(gameAppData)

        // STEP 5: save the user incompatible games to cache
        _cachedGameAppData = gameAppData

        return Result.Success(gameAppData)
    }

    /**
     * The stored last played game is cleared unless it is in the compatible list; untested games
     * do not count, and an empty compatible list always clears it.
     */
    private suspend fun updateLastPlayedGame(gameAppData: GameAppData) {
        // let's check if last played game is available in the user's compatible games
        // if it exists there then we consider it ok to show "continue playing" button
        // otherwise, we reset the last played game id to avoid showing
        // the "continue playing" button
        var isLastPlayedGameAvailable = false
        val games = gameAppData.compatibleGames
        for (game in games) {
            if (game.packageName == sharedPrefRepository.getLastPlayedGame()) {
                isLastPlayedGameAvailable = true
                break
            }
        }

        // set last played game value to empty (default)
        // if last played game is not in the user games
        if (!isLastPlayedGameAvailable) {
            sharedPrefRepository.setLastPlayedGame("")
        }
    }

    override suspend fun getGame(packageName: String): GameApp {
        // singleOrNull gives null for zero or several matches, so duplicate entries also fall back
        // to a GameApp carrying only the package name.
        val gameCompat = dbGameCompatRepository.getGames().singleOrNull { it.packageName == packageName }

        return when (val gameApp = appMapper.toGameApp(gameCompat)) {
            null -> {
                GameApp().apply {
                    this.packageName = packageName
                }
            }
            else -> gameApp
        }
    }

    override suspend fun getLastPlayedGames(): List<FeaturedGame> {
        val lastPlayedGame = sharedPrefRepository.getLastPlayedGame()

        // A blank value means no last played game, which is also what updateLastPlayedGame writes
        // when resetting.
        if (lastPlayedGame.isBlank()) return emptyList()

        // Prioritize to get data from db first
        val gameCompat = dbGameCompatRepository.getGame(lastPlayedGame)
        if (gameCompat != null) {
            // A stored entry without feature images is refetched from the cloud.
            if (gameCompat.featureImages.isNotEmpty()) {
                Timber.i("[getLastPlayedGames] Game - From DB: $gameCompat")
                return listOf(gameAppMapper.toGame(gameCompat))
            }
        }

        // Try to sync to cloud
        try {
            val game = cldGameRepository.getGame(packageName = lastPlayedGame)
            return if (game != null) {
                Timber.i("[getLastPlayedGames] Game: From cloud: $game")
                // The cloud game is returned only if it was saved to the database and has feature
                // images.
                val isSuccess = dbGameCompatRepository.saveGame(game = game)
                if (isSuccess && game.featureImages.isNotEmpty()) {
                    Timber.i("[getLastPlayedGames] Game: Has been saved to DB")
                    listOf(gameAppMapper.toGame(game))
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the cloud call throws.
        return listOf()
    }

    override suspend fun setLastPlayedGame(packageName: String) {
        sharedPrefRepository.setLastPlayedGame(packageName = packageName)
    }

    override suspend fun addInstalledGame(packageName: String): Boolean {
        Timber.i("[addInstalledGame] Add Game >> init - package name: $packageName")

        // Requires exactly one compat entry; duplicate entries count as unsupported.
        val isGameSupported = dbGameCompatRepository.getGames().singleOrNull { it.packageName == packageName } != null
        if (!isGameSupported) {
            return false
        }

        Timber.i("[addInstalledGame] Add Game >> check for duplicate game: $packageName")

        // Only an exact single match counts as a duplicate.
        val isDuplicateGame = dbGameAppRepository.getGameApps().singleOrNull { it.packageName == packageName } != null
        if (isDuplicateGame) {
            return false
        }

        Timber.i("[addInstalledGame] Add Game >> add to game apps: $packageName")

        // map to basic app
        val app = appMapper.toApp(appManager.getAppEntity(packageName))
        // map to game app entity
        var gameApp: GameApp? = appMapper.toGameApp(app)
        // check if given package name exist in game compat entity
        val gameCompat = dbGameCompatRepository.getGame(packageName)
        // if game compat exist then set it to game app entity instead
        if (gameCompat != null) {
            // The compat entry replaces the mapping built from the installed app.
            gameApp = appMapper.toGameApp(gameCompat)
        }

        // save to db
        val isSaved = gameApp?.let { dbGameAppRepository.saveGameApp(it) } ?: false

        if (isSaved) {
            Timber.i("[addInstalledGame] Add Game >> game \"$packageName\" added to supported games list.")
        } else {
            Timber.i("[addInstalledGame] Add Game >> game \"$packageName\" is not added to supported games list.")
        }

        // Passes the save result, so a failed save reports false.
        setHasDataChanges(hasDataChanges = isSaved)

        return isSaved
    }

    override suspend fun removeGame(packageName: String): Boolean {
        // execute delete operation
        val isDeleteSuccess = dbGameAppRepository.deleteGameApp(packageName)

        // set has data changes to channel
        setHasDataChanges(isDeleteSuccess)

        Timber.i("[removeGame] Games: Remove Game - Game \"$packageName\" game is removed from selected list")

        return isDeleteSuccess
    }

    /**
     * Removes stored game apps whose package is no longer installed. An exception stops the loop,
     * but deletions already made stay.
     */
    override suspend fun syncWithInstalledApps() {
        try {
            val gameApps = dbGameAppRepository.getGameApps()
            gameApps.forEach {
                val isInstalled = appManager.isAppInstalled(it.packageName)
                if (!isInstalled) {
                    val isSuccess = dbGameAppRepository.deleteGameApp(it.packageName)
                    Timber.i("[syncWithInstalledApps] Games: Un-synced app with installed apps removed! - $isSuccess")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun getGameAppsUpdate(fromService: Boolean) {
        try {
            val gameCompats: List<Game> = cldGameRepository.getGames()

            Timber.i("[getGameAppsUpdate] Games: Supported games to be updated to DB: ${gameCompats.size}")

            // An empty cloud result returns before deleting, keeping the existing table.
            if (gameCompats.isEmpty()) return

            // delete all games and insert them in bulk
            dbGameCompatRepository.let { gamesCompatDao ->
                gamesCompatDao.deleteAll()
                // If saving throws after the delete, the catch below swallows it and the compat
                // table may be left empty.
                gamesCompatDao.saveGames(gameCompats)
            }

            Timber.i("[getGameAppsUpdate] Games: Supported games updated! - count: ${gameCompats.size}")

            // get all game compat from db
            val gamesCompatFromDb = dbGameCompatRepository.getGames()

            // get all game apps from db
            val userGameApps = dbGameAppRepository.getGameApps()

            // check for any updated blocked games
            // and remove them from the user selected games
            for (gameApp in userGameApps) {
                // map gms game with user game
                val compatGame =
                        gamesCompatFromDb.singleOrNull { it.packageName == gameApp.packageName }
                // if gms game is blocked
                // then remove it from user selected game
                if (compatGame != null && compatGame.isControllerBlocked) {
                    // Only blocked games are removed here; the in-memory cache is not updated.
                    dbGameAppRepository.deleteGameApp(gameApp.packageName)
                    Timber.i("[getGameAppsUpdate] Games: Blocked Controller - Removed from the selected games - ${gameApp.packageName}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun usePubGConfig(packageName: String): Boolean {
        return gameAppMapper.usePubGConfig(packageName)
    }
}
