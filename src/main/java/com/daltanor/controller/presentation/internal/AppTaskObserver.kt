/*
 * Keeps the app's game data and web view in step with device events for as long as onCreate has
 * run and onDestroy has not. A coroutine collects network states and, on a later CONNECTED, sends
 * a local broadcast asking the web view to refresh. A receiver for package installs and removals
 * updates the installed-games cache and flags data changes on both interactors. onDestroy undoes
 * what onCreate registered, so the two calls must be paired.
 */
package com.daltanor.controller.presentation.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.daltanor.common.model.NetworkState
import com.daltanor.controller.data.cloud.network.NetworkRepository
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.domain.interactor.GameInteractor
import com.daltanor.controller.presentation.model.App
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import timber.log.Timber

class AppTaskObserver constructor(private val context: Context,
                                  private val gameAppInteractor: GameAppInteractor,
                                  private val gameInteractor: GameInteractor,
                                  private val networkRepository: NetworkRepository) : CoroutineScope {

    /**
     * The scope holds only the IO dispatcher and no Job, so there is no scope-wide cancel. Only
     * the network coroutine is tracked and cancelled in onDestroy; receiver coroutines run to
     * completion.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val appInstallBroadcastReceiver: AppInstallReceiver = AppInstallReceiver()
    private var networkStateJob: Job? = null

    /**
     * Starts false and is set to true by every state received, so the first CONNECTED does nothing
     * and each later one refreshes. For example, CONNECTED, DISCONNECTED, CONNECTED refreshes
     * once, on the third state. It is never set back to false here.
     */
    private var isNetworkToggledConnected = false

    fun onCreate() {
        Timber.i("[onCreate]")
        registerListeners()
    }

    fun onDestroy() {
        Timber.i("[onDestroy]")
        // Stops the download before the listeners are removed.
        GameDataService.stopDownload(context)
        unregisterListeners()
    }

    private fun registerListeners() {
        networkStateListener()
        val app_install_filter = IntentFilter()
        app_install_filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        app_install_filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a data URI such as "package:com.example.game". Without this
        // scheme the filter matches none of them.
        app_install_filter.addDataScheme("package")
        context.registerReceiver(appInstallBroadcastReceiver, app_install_filter)
    }

    private fun unregisterListeners() {
        networkStateJob?.cancel()
        // Android throws if the receiver is not registered, so calling onDestroy twice, or without
        // onCreate, fails.
        context.unregisterReceiver(appInstallBroadcastReceiver)
    }

    private fun networkStateListener() {
        Timber.i("[networkStateListener] Network State >> Registering network state connection...")
        // Cancels any earlier collector so that repeated calls never leave two loops reading the
        // same channel.
        networkStateJob?.cancel()
        networkStateJob = this@AppTaskObserver.launch {
            // consumeEach cancels the channel when its loop ends, including when networkStateJob
            // is cancelled.
            networkRepository.networkState.consumeEach { networkState ->
                when(networkState) {
                    NetworkState.CONNECTED -> {
                        Timber.i("[networkStateListener] Network State: CONNECTED | toggled connected: $isNetworkToggledConnected")
                        if (isNetworkToggledConnected) {
                            setNetworkToggledConnected()
                        }
                        isNetworkToggledConnected = true
                    }

                    NetworkState.DISCONNECTED -> {
                        Timber.i("[networkStateListener] Network State: DISCONNECTED")
                        isNetworkToggledConnected = true
                    }

                    else -> {
                        Timber.i("[networkStateListener] Network State: NO STATE")
                        isNetworkToggledConnected = true
                    }
                }
            }
        }
    }

    private fun setNetworkToggledConnected() {
        // Rechecks the repository at the moment of the event, so no refresh is sent if the network
        // is already gone.
        if (networkRepository.hasNetwork) {
            refreshWebView()
        }
    }

    private fun refreshWebView() {
        // LocalBroadcastManager delivers only within this process, to receivers registered for
        // ACTION_TASK_WEB_VIEW_REFRESH.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(ACTION_TASK_WEB_VIEW_REFRESH))
    }

    inner class AppInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Timber.d("[onReceive] App Install - $action")
            if (action != null) {
                when(action) {
                    Intent.ACTION_PACKAGE_ADDED -> {
                        Timber.d("[onReceive] App Install - action: ACTION_PACKAGE_ADDED | data specific: ${intent.data?.schemeSpecificPart}")
                        // onReceive returns at once; the cache and interactor work continues on
                        // IO.
                        this@AppTaskObserver.launch(Dispatchers.IO) {
                            // For "package:com.example.game" this yields "com.example.game"; an
                            // intent without data ends the coroutine with no change.
                            val packageName = intent.data?.schemeSpecificPart ?: return@launch
                            gameAppInteractor.addInstalledGame(packageName)
                            gameAppInteractor.cacheInstalledGames()

                            // Caching the game app
                            val app = App()
                            app.packageName = packageName
                            // The add path passes true as the second argument, while the removal
                            // path passes false.
                            gameAppInteractor.cacheGameApp(app, true, false)

                            gameAppInteractor.setHasDataChanges(true)
                            gameInteractor.setHasDataChanges(true)
                            gameAppInteractor.logAnalyticsGameEvent("game_download", "", packageName)

                        }
                    }
                    // Android also sends REMOVED then ADDED when an app is updated. Replacement is
                    // not checked here, so an update runs both paths in turn.
                    Intent.ACTION_PACKAGE_REMOVED -> {
                        Timber.d("[onReceive] App Install - action: ACTION_PACKAGE_REMOVED | data specific: ${intent.data?.schemeSpecificPart}")
                        this@AppTaskObserver.launch(Dispatchers.IO) {
                            val packageName = intent.data?.schemeSpecificPart ?: return@launch
                            gameAppInteractor.removeGame(packageName)
                            gameAppInteractor.cacheInstalledGames()

                            // Caching the game app
                            val app = App()
                            app.packageName = packageName
                            gameAppInteractor.cacheGameApp(app, false, false)

                            gameAppInteractor.setHasDataChanges(true)
                            gameInteractor.setHasDataChanges(true)
                        }
                    }
                }
            }

        }
    }

    companion object {
        /**
         * The broadcast action sent by refreshWebView.
         */
        const val ACTION_TASK_WEB_VIEW_REFRESH = "ACTION_TASK_WEB_VIEW_REFRESH"
    }
}
