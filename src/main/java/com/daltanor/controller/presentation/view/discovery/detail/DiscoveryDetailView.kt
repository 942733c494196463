/*
 * Callbacks the discovery detail screen implements to receive a game, an app URL, a package to
 * play, and game updates.
 */
package com.daltanor.controller.presentation.view.discovery.detail

import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.common.BaseView

interface DiscoveryDetailView : BaseView {

    fun onGetGameDetail(game: Game)

    fun onGetApp(url: String)

    fun onPlayGame(packageName: String)

    fun onGameUpdate(game: Game)
}
