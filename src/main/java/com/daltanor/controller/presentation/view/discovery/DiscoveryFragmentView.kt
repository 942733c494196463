/*
 * View contract for the discovery screen. It lets the screen toggle a loading shimmer, receive
 * featured games and per-genre game rows, open a genre or a game detail, and enable the menu and
 * scrolling.
 */
package com.daltanor.controller.presentation.view.discovery

import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre
import com.daltanor.controller.presentation.view.common.BaseView

interface DiscoveryFragmentView: BaseView {
    fun showShimmer(show: Boolean)
    fun onGetHotMonthGames(games: List<FeaturedGame>)
    fun onGetGames(gamesByGenre: List<GameByGenre>)
    fun setScrollingBehaviorDiscovery(scroll: Boolean)
    fun onShowGenre(genre: String)
    fun onShowGameDetail(game: Game)
    fun onEnableMenu(enable: Boolean)
}
