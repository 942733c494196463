/*
 * Maps a GATT connection state change to the app's ConnectionState using its new state; any other
 * code, such as disconnecting, falls back to DISCONNECTED.
 */
package com.daltanor.ble.mapper

import android.bluetooth.BluetoothProfile
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.Function

class ConnectionStateMapper : Function<GattConnection.StateChange, ConnectionState> {

  override fun apply(stateChange: GattConnection.StateChange): ConnectionState {
    return when (stateChange.newState) {
      BluetoothProfile.STATE_DISCONNECTED -> ConnectionState.DISCONNECTED
      BluetoothProfile.STATE_CONNECTING -> ConnectionState.CONNECTING
      BluetoothProfile.STATE_CONNECTED -> ConnectionState.CONNECTED
      else -> ConnectionState.DISCONNECTED
    }
  }
}
