/*
 * Bond status with two cases: bonded, or no bond.
 */
package com.daltanor.ble.model

enum class BondState {
  BONDED,
  NONE
}
