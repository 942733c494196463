package com.daltanor.controller.presentation.view.launcher

internal fun LauncherFragmentPresenter.updateGamesView() {
    view?.onGetCompatibleGames(compatibleGames)
    view?.onGetUnTestedGames(unTestedGames)
    view?.onShowEmptyView(totalGames == 0)
    isFetchingGames = false

    if (totalGames == 0) {
        view?.onShowLauncherBackground(true)
    } else {
        // With no compatible games, lastPlayedGame is cleared before getLastPlayedGames runs.
        if (compatibleGames.isEmpty())
            lastPlayedGame = ""
        getLastPlayedGames()
    }
}
