package com.daltanor.controller.presentation.view.launcher

/**
 * Returns null instead of calling when no view is attached.
 */
internal fun LauncherFragmentPresenter.showNoNetworkConnection() =
    view?.onNoNetworkConnection()
