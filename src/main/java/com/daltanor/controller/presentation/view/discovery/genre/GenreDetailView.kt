/*
 * Declares the callbacks the genre presenter uses to drive its screen: game lists, search state,
 * navigation, keyboard and progress.
 */
package com.daltanor.controller.presentation.view.discovery.genre

import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.common.BaseView

interface GenreDetailView : BaseView {

    fun onDataChanged()

    /**
     * Delivers a full list, for which the activity builds a new adapter, unlike
     * onRefreshGameByGenre.
     */
    fun onGetGameByGenre(games: List<Game>)

    fun onRefreshGameByGenre(games: List<Game>)

    fun onShowGameDetail(game: Game)

    fun showPlayStore(url : String)

    fun onPlayGame(packageName : String)

    fun onSavedSearchState(searchQuery : String?)

    fun onSetIconified(iconified : Boolean)

    fun onSearchQuery(text: String?)

    fun onHideKeyBoard()

    fun onShowProgress()

    fun onHideProgress()
}
