package com.daltanor.common.model

/**
 * What every device model carries: its display name and its address.
 */
open class DeviceInfo {
  var name: String = ""
  var address: String = ""
}
