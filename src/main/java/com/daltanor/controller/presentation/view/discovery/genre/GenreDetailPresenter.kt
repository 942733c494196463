/*
 * Presents a genre's games to GenreDetailView. getGameByGenre loads the list off the main thread
 * into a cached field and passes it to the view on Main. refreshGameByGenres re-runs the
 * interactor's refresh while gameInteractor reports data changes, then clears that flag. onCreate
 * starts a listener on gameAppInteractor's channel that notifies the view of changes. Search text
 * is kept so checkForSavedQuery can restore it, and the play action either opens the store or
 * launches an installed game with progress shown around it.
 */
package com.daltanor.controller.presentation.view.discovery.genre

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.domain.interactor.GameInteractor
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class GenreDetailPresenter @Inject constructor(
    private val deviceInteractor: DeviceInteractor,
    private val gameInteractor: GameInteractor,
    private val gameAppInteractor: GameAppInteractor,
    contextProvider: CoroutineContextProvider
) : BasePresenter<GenreDetailView>(contextProvider) {

    /**
     * An empty genre makes getGameByGenre load all games instead of one genre's games.
     */
    var selectedGenre = ""
    /**
     * Cache of the last loaded list; null forces the next getGameByGenre to query the interactor
     * again.
     */
    private var gameByGenre: List<Game>? = null
    private lateinit var dataChangesJob: Job
    private var searchQuery: String? = null

    override fun onCreate() {
        super.onCreate()
        dataChangesListener()
    }

    fun getGameByGenre() {
        Timber.d("[getGameByGenre] Genre Detail >> init")
        // Pending data changes drop the cache, so the load below fetches fresh data instead of
        // reusing stale games.
        if (gameInteractor.hasDataChanges) {
            Timber.d("[getGameByGenre] Genre Detail >> has data changes")
            gameByGenre = null
        } else {
            Timber.d("[getGameByGenre] Genre Detail >> no data changes")
        }

        view()?.onShowProgress()

        launch(Dispatchers.Default) {
            if (gameByGenre == null) {
                gameByGenre = if (selectedGenre.isNotEmpty()) {
                    gameInteractor.getGameByGenre(selectedGenre).games
                } else {
                    gameInteractor.getAllGames()
                }
            }
            withContext(Dispatchers.Main) {
                // If the load left the cache null, neither the list nor onHideProgress reaches the
                // view, so the progress shown earlier stays visible.
                gameByGenre?.let {
                    view()?.onGetGameByGenre(it)
                    view()?.onHideProgress()
                }
            }
        }
    }

    fun refreshGameByGenres(games: List<Game>) {
        if (gameInteractor.hasDataChanges) {
            // An empty list returns without clearing hasDataChanges, so the next getGameByGenre
            // still drops the cache.
            if (games.isEmpty()) return
            launch(Dispatchers.IO) {
                val newGames = gameInteractor.refreshGamesByGenre(games)
                // The cached list, which a later load reuses, is refreshed too.
                gameByGenre?.let { gameInteractor.refreshGamesByGenre(it) }
                withContext(Dispatchers.Main) {
                    view()?.onRefreshGameByGenre(newGames)
                    view()?.onHideProgress()
                }
                // The flag is cleared only after the view has been given the refreshed list.
                gameInteractor.hasDataChanges = false
            }
        }
    }

    fun setLastPlayedGame(packageName: String) {
        launch(Dispatchers.Default) { gameInteractor.setLastPlayedGame(packageName) }
    }

    fun launchStoreOrPlayGame(game: Game) {
        if (game.isInstalled) {
            launch { playGame(game.packageName) }
        } else {
            view()?.showPlayStore(game.appUrl)
        }
    }

    fun showGameDetail(game: Game) {
        view()?.onShowGameDetail(game)
    }

    /**
     * Switches to Main with fixed pauses: progress shows, the view plays the game 300 ms later,
     * and progress hides 200 ms after that.
     */
    private suspend fun playGame(packageName: String) = withContext(Dispatchers.Main) {
        view()?.onShowProgress()
        delay(300)
        view()?.onPlayGame(packageName)
        delay(200)
        view()?.onHideProgress()
    }

    fun querySubmitted(query: String?) {
        searchQuery = query
        view()?.onSearchQuery(query)
    }

    fun queryChange(newText: String?) {
        searchQuery = newText
        view()?.onSearchQuery(newText)
    }

    /**
     * A null or empty saved query restores nothing.
     */
    fun checkForSavedQuery() {
        searchQuery?.let {
            if (it.isNotEmpty()) {
                view()?.onSavedSearchState(it)
            }
        }
    }

    private fun dataChangesListener() {
        // Cancelling the earlier listener keeps a repeated onCreate from running two listeners at
        // once.
        if (this::dataChangesJob.isInitialized) {
            dataChangesJob.cancel()
        }

        Timber.i("[dataChangesListener] Data Changes >> init")
        dataChangesJob = launch {
            gameAppInteractor.hasDataChangesChannel.consumeEach {
                // Only true values notify the view; false values are read and ignored.
                if (it) {
                    Timber.i("[dataChangesListener] Data Changes >> has changes")
                    view()?.onDataChanged()
                }
            }
        }
    }

    fun init() {}
}
