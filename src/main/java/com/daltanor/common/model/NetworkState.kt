/*
 * Two network states; NetworkRepositoryImpl publishes one per check.
 */
package com.daltanor.common.model

enum class NetworkState {
  CONNECTED,
  DISCONNECTED
}
