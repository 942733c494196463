/*
 * Drives a game detail screen: init loads one game by package name on a background dispatcher,
 * logs a view event and passes the game to the view on the main thread. The loaded game is kept in
 * one field, and the play, store and install-check methods do nothing while it is still null.
 * onCreate subscribes to a data-change channel, and each true value re-checks whether the game's
 * app is installed. The view only gets an update when that status has changed.
 */
package com.daltanor.controller.presentation.view.discovery.detail

import android.content.Context
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.domain.interactor.GameInteractor
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DiscoveryDetailPresenter @Inject constructor(
    private val appManager: AppManager,
    private var gameInteractor: GameInteractor,
    private val gameAppInteractor: GameAppInteractor,
    private val context: Context,
    coroutineContextProvider: CoroutineContextProvider
) : BasePresenter<DiscoveryDetailView>(coroutineContextProvider) {

    /**
     * Fetched only while null, so a later init with another package name keeps showing the first
     * game.
     */
    private var game: Game? = null
    /**
     * Holds the current subscription; dataChangesListener cancels the old one before replacing it,
     * so only one stays active.
     */
    private lateinit var dataChangesJob: Job

    override fun onCreate() {
        super.onCreate()
        dataChangesListener()
    }

    fun init(packageName: String) {
        getGameByPackage(packageName)
    }

    fun setLastPlayedGame(packageName: String) = launch(Dispatchers.Default) {
        gameInteractor.setLastPlayedGame(packageName)
    }

    private fun checkInstalledOrNot() = launch(Dispatchers.Default) {
        try {
            val game = game ?: return@launch
            val isInstalled = appManager.isAppInstalled(game.packageName)

            // Compares and writes on Main so the field change and the view callback share the UI
            // thread. For example, if the game was stored as not installed and is now installed,
            // the flag flips to true and onGameUpdate fires; if the value is unchanged, nothing is
            // sent.
            withContext(Dispatchers.Main) {
                if (game.isInstalled != isInstalled) {
                    game.isInstalled = isInstalled
                    view()?.onGameUpdate(game)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getApp() = launch {
        val game = game ?: return@launch
        gameInteractor.logAnalyticsGameEvent("game_play_store", game.name, game.packageName)
        view()?.onGetApp(game.appUrl)
    }

    /**
     * Chooses by the cached install flag: installed games launch by package name, others follow
     * the same store path as getApp.
     */
    fun launchStoreOrPlayGame() = launch {
        val game = game ?: return@launch
        if (game.isInstalled) {
            gameInteractor.logAnalyticsGameEvent("game_launch", game.name, game.packageName)
            view()?.onPlayGame(game.packageName)
        } else {
            gameInteractor.logAnalyticsGameEvent("game_play_store", game.name, game.packageName)
            view()?.onGetApp(game.appUrl)
        }
    }

    private fun getGameByPackage(packageName: String) = launch(Dispatchers.Default) {

        if (game == null) {
            game = gameInteractor.getGame(packageName)
        }

        game?.let {
            gameInteractor.logAnalyticsGameEvent("game_view_details", it.name, it.packageName)

            withContext(Dispatchers.Main) {
                view()?.onGetGameDetail(it)
            }
        }

    }

    private fun dataChangesListener() {
        // Reading a lateinit field before it is assigned throws, so the check guards the first
        // call.
        if (::dataChangesJob.isInitialized) {
            dataChangesJob.cancel()
        }

        Timber.i( "[dataChangesListener] Data Changes >> init")
        dataChangesJob = launch {
            gameAppInteractor.hasDataChangesChannel.openSubscription().apply {
                try {
                    for (hasChanges in this) {
                        if (hasChanges) {
                            Timber.i("[dataChangesListener] Data Changes >> has changes")
                            checkInstalledOrNot()
                        }
                    }
                } finally {
                    // Cancels the subscription once the loop ends or the job is cancelled, so the
                    // channel stops delivering to it.
                    cancel()
                }
            }
        }
    }
}
