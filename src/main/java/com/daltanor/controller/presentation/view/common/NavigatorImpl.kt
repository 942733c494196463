/*
 * Turns Navigator calls into intents and fragment swaps, with one shared instance supplied by
 * Dagger. Activity screens receive their arguments in one Bundle stored under the extra
 * "receiveData". The launcher and discovery fragments replace whatever fills R.id.container.
 */
package com.daltanor.controller.presentation.view.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.daltanor.common.extensions.replaceFragment
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.account.AboutActivity
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivity
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivity
import com.daltanor.controller.presentation.view.dfu.DfuActivity
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragment
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailActivity
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailActivity
import com.daltanor.controller.presentation.view.launcher.LauncherFragment
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Has no fields, so one instance can serve every caller.
 */
@Singleton
class NavigatorImpl @Inject constructor() : Navigator {

    override fun showGenreActivity(context: Context, genre: String) {
        try {
            val intent = Intent(context, GenreDetailActivity::class.java)
            // The genre travels under the key "appPackageName", which the receiving screen must
            // read.
            intent.putExtra("receiveData", Bundle().apply {
                putString("appPackageName", genre)
            })
            // Any exception is caught and only printed, so a failed launch leaves the user where
            // they were.
            context.startActivity(intent, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showPlayStore(context: Context, url: String) {
        // No exception is caught here, so a URI with no handling app throws to the caller.
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(marketIntent)
    }

    override fun showDiscoveryDetail(context: Context, game: Game) {
        try {
            val intent = Intent(context, DiscoveryDetailActivity::class.java)
            intent.putExtra("receiveData", Bundle().apply {
                putString("appPackageName", game.packageName)
                putString("appName", game.name)
            })
            context.startActivity(intent, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun playGame(context: Context, packageName: String) {
        // Returns null when the package is not installed or has no launcher entry, and then
        // nothing is started.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.let {
            it.action = Intent.ACTION_MAIN
            // NEW_TASK runs the game in its own task, and Android requires it when the context is
            // not an activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }

    override fun showDfu(context: Context, isBootMode: Boolean) {
        val intent = Intent(context, DfuActivity::class.java)
        intent.putExtra("receiveData", Bundle().apply {
            // isBootMode is stored as "dfu_mode", which is false unless the caller asks for boot
            // mode.
            putBoolean("dfu_mode", isBootMode)
        })
        context.startActivity(intent, null)
    }

    /**
     * Requires an activity context. The result returns to that activity's onActivityResult with
     * request code LauncherFragment.ADD_GAME_REQUEST_CODE (100).
     */
    override fun showAddGame(context: Context) {
        (context as AppCompatActivity).startActivityForResult(
            Intent(context, AddGameActivity::class.java),
            LauncherFragment.ADD_GAME_REQUEST_CODE,
            null
        )
    }

    /**
     * Requires an activity context whose layout has R.id.container, and each call builds a new
     * fragment instance.
     */
    override fun showLauncherFragment(context: Context) {
        (context as AppCompatActivity).replaceFragment(
            LauncherFragment.newInstance(),
            R.id.container
        )
    }

    override fun showDiscoveryFragment(context: Context) {
        (context as AppCompatActivity).replaceFragment(
            DiscoveryFragment.newInstance(),
            R.id.container
        )
    }

    override fun showDfuAppProgress(context: Context, isBootMode: Boolean) {
        // Uses the same "receiveData"/"dfu_mode" layout as showDfu.
        val intent = Intent(context, DfuAppProgressActivity::class.java)
        intent.putExtra("receiveData", Bundle().apply {
            putBoolean("dfu_mode", isBootMode)
        })
        context.startActivity(intent, null)
    }

    override fun showAbout(context: Context) {
        // Starts the screen with no extras.
        val intent = Intent(context, AboutActivity::class.java)
        context.startActivity(intent, null)
    }

    override fun showSettings(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        context.startActivity(intent, null)
    }
}
