/*
 * Callbacks a view receives about device connection and pairing outcomes.
 */
package com.daltanor.common.view.base

interface BaseDeviceView {

  fun onDeviceConnectError()

  fun onDeviceConnected()

  fun onDeviceDisconnected()

  fun onHasPairedDevice()

  fun onNoPairedDevice()
}
