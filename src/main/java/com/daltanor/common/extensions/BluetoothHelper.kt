/*
 * Looks up the Bluetooth device for an address through the manager's default adapter.
 */
package com.daltanor.common.extensions

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager

fun deviceFor(bluetoothManager: BluetoothManager, address: String): BluetoothDevice =
  bluetoothManager.adapter.getRemoteDevice(address)
