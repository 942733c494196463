package com.daltanor.common.domain

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel

/**
 * A protocol to handle the read and write between device.
 *
 * This interface must be explicit impl to different platform technology (ble, wifi, usb, etc..)
 * */
interface Protocol<D, C, N> {

  val connectionStateListener: BroadcastChannel<C>
  fun isConnected(): Boolean
  val notificationListener: BroadcastChannel<N>
  val job: Job

  /**
   * The timeout defaults to 0, and each implementation decides what 0 means.
   */
  suspend fun connect(device: D, timeout: Long = 0)
  suspend fun disconnect()

  suspend fun read(input: Input): Data
  /**
   * Write returns Data, so a device response can be passed back.
   */
  suspend fun write(input: Input, data: Data): Data
}
