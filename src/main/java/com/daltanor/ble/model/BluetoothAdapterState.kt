/*
 * Adapter states, keeping turning off apart from fully disabled.
 */
package com.daltanor.ble.model

enum class BluetoothAdapterState {
  ENABLED, DISABLED, TURNING_OFF
}
