/*
 * Turns connectivity into a stream: onCreate publishes the current state into the conflated
 * channel and then registers for the connectivity broadcast, whose every delivery re-checks the
 * manager and publishes again.
 */
package com.daltanor.controller.data.cloud.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.daltanor.common.model.NetworkState

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * Publishes the current network state, then each change that the connectivity broadcast reports.
 */
class NetworkRepositoryImpl(
    private val context: Context,
    private val networkStateManager: NetworkStateManager
) : NetworkRepository {

    /**
     * Conflated, so it keeps only the latest state and a new subscriber gets that one first.
     */
    override val networkState = ConflatedBroadcastChannel<NetworkState>()

    override val hasNetwork: Boolean
        get() = networkStateManager.isConnected()

    private val connectivityReceiver = object : BroadcastReceiver() {
        // The intent's contents are ignored; the state is read fresh from the manager.
        override fun onReceive(context: Context, intent: Intent) {
            publishState()
        }
    }

    override fun onCreate() {
        // Publishing before registering gives subscribers a value even if no broadcast arrives.
        publishState()
        context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun publishState() {
        networkState.offer(if (hasNetwork) NetworkState.CONNECTED else NetworkState.DISCONNECTED)
    }
}
