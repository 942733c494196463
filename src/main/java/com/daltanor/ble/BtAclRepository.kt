/*
 * Exposes connection state through a conflated broadcast channel, with onCreate and onDestroy
 * lifecycle hooks.
 */
package com.daltanor.ble

import com.daltanor.common.model.ConnectionState

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

interface BtAclRepository {
    val connectionState: ConflatedBroadcastChannel<ConnectionState>
    fun onCreate()
    fun onDestroy()
}
