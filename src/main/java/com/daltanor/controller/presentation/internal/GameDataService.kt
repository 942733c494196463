/*
 * Runs a game-data download as queued background work and lets callers cancel it. startDownload
 * and stopDownload enqueue an intent under one job id. onHandleWork then either launches
 * downloadGameData in GlobalScope and keeps the Job in the companion, or cancels that kept Job.
 * The download goes ahead only when the network repository reports CONNECTED. It wraps
 * gameInteractor.getGamesUpdate in local start and end broadcasts for launcher and discovery
 * listeners.
 */
package com.daltanor.controller.presentation.internal

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.daltanor.common.model.NetworkState
import com.daltanor.controller.data.cloud.network.NetworkRepository
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.domain.interactor.GameInteractor

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class GameDataService : JobIntentService() {

    companion object {
        /**
         * Start and stop requests both enqueue under this single id for this service class.
         */
        private const val JOB_ID: Int = 1

        /**
         * The running download. Each enqueued work item may run in a new service instance, so it
         * is kept here, where a later stop request finds it.
         */
        @Volatile
        private var job: Job? = null

        /**
         * onHandleWork acts on only this action and the discovery start action.
         */
        const val ACTION_STOP_DOWNLOAD_GAME_DATA: String =
            "com.daltanor.controller.annabelle.ACTION_STOP_DOWNLOAD_GAME_DATA"
        /**
         * Serves twice: as the start request action handled by onHandleWork, and as the local
         * broadcast sent when a download begins.
         */
        const val ACTION_DISCOVERY_START_DOWNLOAD_DATA: String =
            "com.daltanor.controller.annabelle.ACTION_DISCOVERY_START_DOWNLOAD_DATA"
        const val ACTION_DISCOVERY_END_DOWNLOAD_DATA: String =
            "com.daltanor.controller.annabelle.ACTION_DISCOVERY_END_DOWNLOAD_DATA"
        /**
         * The launcher actions are only broadcast and are never handled by onHandleWork.
         */
        const val ACTION_LAUNCHER_START_DOWNLOAD_DATA: String =
            "com.daltanor.controller.annabelle.ACTION_LAUNCHER_START_DOWNLOAD_DATA"
        const val ACTION_LAUNCHER_END_DOWNLOAD_DATA: String =
            "com.daltanor.controller.annabelle.ACTION_LAUNCHER_END_DOWNLOAD_DATA"

        @JvmStatic
        fun startDownload(context: Context) {
            val intent: Intent = Intent(context, GameDataService::class.java).apply {
                action = ACTION_DISCOVERY_START_DOWNLOAD_DATA
            }
            enqueueWork(context, GameDataService::class.java, JOB_ID, intent)
        }

        @JvmStatic
        fun stopDownload(context: Context) {
            val intent: Intent = Intent(context, GameDataService::class.java).apply {
                action = ACTION_STOP_DOWNLOAD_GAME_DATA
            }
            enqueueWork(context, GameDataService::class.java, JOB_ID, intent)
        }
    }

    @Inject
    lateinit var gameInteractor: GameInteractor

    @Inject
    lateinit var gameAppInteractor: GameAppInteractor

    @Inject
    lateinit var networkRepository: NetworkRepository

    /**
     * Injection runs before any onHandleWork call, which reads the injected fields through
     * downloadGameData.
     */
    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onHandleWork(intent: Intent) {
        // Intents with no action or any other action fall through and do nothing.
        when (intent.action) {
            ACTION_DISCOVERY_START_DOWNLOAD_DATA -> {
                // onHandleWork returns right after launching, so the queued work item finishes
                // while the download is still running in GlobalScope.
                job = GlobalScope.launch {
                    downloadGameData()
                }
            }
            ACTION_STOP_DOWNLOAD_GAME_DATA -> {
                stopDownloadGameData()
            }
        }
    }

    private suspend fun downloadGameData() {
        Timber.i("[downloadGameData]")
        // Any value other than CONNECTED, null included, ends the download here before any
        // broadcast, so listeners see neither a start nor an end.
        if (networkRepository.networkState.valueOrNull != NetworkState.CONNECTED) {
            return
        }

        // Both start broadcasts are sent in-process before the update and both end broadcasts
        // after it, launcher first each time.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(ACTION_LAUNCHER_START_DOWNLOAD_DATA))

        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(ACTION_DISCOVERY_START_DOWNLOAD_DATA))

        // If this throws, the end broadcasts below are not sent.
        gameInteractor.getGamesUpdate()

        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(ACTION_LAUNCHER_END_DOWNLOAD_DATA))

        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(ACTION_DISCOVERY_END_DOWNLOAD_DATA))
    }

    /**
     * After cancelling, job still holds the cancelled Job until the next start replaces it.
     */
    private fun stopDownloadGameData() {
        Timber.i("[stopDownloadGameData]")
        // A stop can arrive before any start, and then there is nothing to cancel.
        job?.cancel()
    }
}
