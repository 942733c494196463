/*
 * Protocol extended with per-input notification enabling and notification event consuming.
 */
package com.daltanor.common.domain

interface BleProtocol<D, C, N> : Protocol<D, C, N> {
  suspend fun enableNotification(input: Input)
  fun consumeNotificationEvent()
}
