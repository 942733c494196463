/*
 * Navigation contract. Each method takes a Context and opens a screen, a store link, an installed
 * game or a fragment.
 */
package com.daltanor.controller.presentation.view.common

import android.content.Context
import com.daltanor.controller.presentation.model.Game

interface Navigator {

    fun showGenreActivity(context: Context, genre: String)

    fun showPlayStore(context: Context, url: String)

    fun showDiscoveryDetail(context: Context, game: Game)

    fun playGame(context: Context, packageName: String)

    /**
     * Defaults apply only to calls made through the Navigator type, so the implementation's
     * override has none of its own.
     */
    fun showDfu(context: Context, isBootMode: Boolean = false)

    fun showAddGame(context: Context)

    fun showLauncherFragment(context: Context)

    fun showDiscoveryFragment(context: Context)

    fun showDfuAppProgress(context: Context, isBootMode: Boolean = false)

    fun showAbout(context: Context)

    fun showSettings(context: Context)
}
