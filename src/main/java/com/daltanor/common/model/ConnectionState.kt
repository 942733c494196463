/*
 * Names three connection states: connecting, connected and disconnected.
 */
package com.daltanor.common.model

enum class ConnectionState {
  CONNECTING,
  CONNECTED,
  DISCONNECTED
}
