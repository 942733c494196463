/*
 * Reports connectivity by asking the system's ConnectivityManager for the active network on every
 * call.
 */
package com.daltanor.controller.data.cloud.network

import android.content.Context
import android.net.ConnectivityManager

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Answers whether the device has a connected network right now.
 */
@Singleton
class NetworkStateManager @Inject constructor(private val context: Context) {

    fun isConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, and null == true is false, so that reads as disconnected.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
