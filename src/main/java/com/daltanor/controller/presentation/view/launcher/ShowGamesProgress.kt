package com.daltanor.controller.presentation.view.launcher

internal fun LauncherFragmentPresenter.showGamesProgress() {
    // Progress shows only with zero games and isMappedWithSelectedGames false.
    if (totalGames == 0 && !isMappedWithSelectedGames())
        view?.onShowProgress()
    view?.onShowLauncherBackground(false)
}
