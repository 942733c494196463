package com.daltanor.controller.data.cloud.network

import com.daltanor.common.model.NetworkState

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

interface NetworkRepository {
    /**
     * The latest network state; filled once onCreate has run.
     */
    val networkState: ConflatedBroadcastChannel<NetworkState>
    val hasNetwork: Boolean
    fun onCreate()
}
