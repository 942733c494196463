/*
 * Loads genre-grouped games and featured games for the discovery screen and keeps them in
 * presenter fields, so later calls reuse them and only the first load asks the cloud for updates.
 * Loading runs in jobs launched on the Default dispatcher and switches to Main for each view call.
 * A new request cancels the previous job of the same kind, and onCleared cancels both. view() may
 * be null, so each view call is skipped when no view is attached.
 */
package com.daltanor.controller.presentation.view.discovery

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.domain.interactor.GameInteractor
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DiscoveryFragmentPresenter @Inject constructor(
    private val gameInteractor: GameInteractor, contextProvider: CoroutineContextProvider) :
    BasePresenter<DiscoveryFragmentView>(contextProvider) {
    /**
     * Both jobs stay unset until their first launch, which is why every cancel checks
     * isInitialized first.
     */
    private lateinit var gamesJob: Job
    private lateinit var gamesUpdateJob: Job

    var games = emptyList<GameByGenre>()
    var currentBackgroundUrl: String? = null
    private var hotGames = emptyList<FeaturedGame>()

    fun getCachedGames(): List<GameByGenre> {
        return games
    }

    override fun onCleared() {
        if (::gamesJob.isInitialized) gamesJob.cancel()
        if (::gamesUpdateJob.isInitialized) gamesUpdateJob.cancel()
        super.onCleared()
    }

    fun getGames() {
        // Cancelling the running load first leaves at most one load writing to games and hotGames
        // at a time.
        if (::gamesJob.isInitialized) gamesJob.cancel()
        gamesJob = launch(Dispatchers.Default) {
            // Cloud updates are only requested when the games had to be loaded first
            val shouldGetUpdate: Boolean
            if (games.isEmpty()) {
                withContext(Dispatchers.Main) {
                    view()?.showShimmer(true)
                }
                shouldGetUpdate = true
                // The list is sorted by genre before caching, so cached and freshly loaded results
                // reach the view in the same order.
                games = gameInteractor.getGames().sortedBy { it.genre }
            } else
                shouldGetUpdate = false

            withContext(Dispatchers.Main){
                view()?.onGetGames(games)
            }


            // An empty result is fetched again on the next call.
            if (hotGames.isEmpty()) {
                hotGames = gameInteractor.getHotMonthGames()
            }

            withContext(Dispatchers.Main){
                view()?.onGetHotMonthGames(hotGames)
                // On a cached load the shimmer was never shown, but this call still runs.
                view()?.showShimmer(false)
            }


            // For example, the first call with an empty cache sets the flag to true and requests
            // updates, while a later call finds games cached and skips them.
            if (shouldGetUpdate) {
                Timber.d("[getGames] Get updates from cloud!")
                gameInteractor.getGamesUpdate()

            }
        }
    }

    fun getGamesUpdate(){
        if (::gamesUpdateJob.isInitialized) gamesUpdateJob.cancel()
        gamesUpdateJob = launch (Dispatchers.Default) {
            Timber.d("[getGames] Get updates from cloud!")
            gameInteractor.getGamesUpdate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Scrolling is enabled only once games are cached.
        if (games.isEmpty())
            view()?.setScrollingBehaviorDiscovery(false)
        else
            view()?.setScrollingBehaviorDiscovery(true)
    }

    fun showGameDetail(game: Game) {
        view()?.onShowGameDetail(game)
    }

    fun showGenre(genre: String) {
        view()?.onShowGenre(genre)
    }

    fun checkTheGameSize() {
        // The delay runs in GlobalScope rather than the presenter's scope, and after 10 ms the
        // menu is enabled only when games are cached.
        GlobalScope.launch(Dispatchers.Main) {
            delay(10L)
            view()?.onEnableMenu(games.isNotEmpty())
        }

    }
}
