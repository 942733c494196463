/*
 * Declares the callbacks a launcher screen implements to receive game lists, network and device
 * states, progress and empty-view toggles, and requests to start a game by package name.
 */
package com.daltanor.controller.presentation.view.launcher

import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.GameApp
import com.daltanor.controller.presentation.view.common.BaseView

public interface LauncherFragmentView : BaseView {
    /**
     * Takes a list of FeaturedGame even though the name is singular.
     */
    public abstract fun onGetLastPlayedGame(games: List<FeaturedGame>)

    public abstract fun onGetCompatibleGames(gameApps: List<GameApp>)

    public abstract fun onGetUnTestedGames(gameApps: List<GameApp>)

    public abstract fun onNoNetworkConnection()

    public abstract fun onShowProgress()

    public abstract fun onShowEmptyView(show: Boolean)

    public abstract fun onMenuClicked(isConnected: Boolean)

    /**
     * Device state arrives as three separate calls, boot mode, new firmware and normal mode,
     * rather than one call with a parameter.
     */
    public abstract fun onDeviceBootMode()

    public abstract fun onDeviceNewFirmware()

    public abstract fun onDeviceNormalMode()

    public abstract fun onPlayGame(packageName: String)

    public abstract fun onShowLauncherBackground(show: Boolean)

    public abstract fun onNoActiveDevice()

    public abstract fun onHideBottomSheetDialog()
}
