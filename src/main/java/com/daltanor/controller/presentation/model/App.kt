/*
 * Mutable serializable holder for an app's id, name, package, icon, selection and controller
 * flags, whose identity is its package name.
 */
package com.daltanor.controller.presentation.model

import android.graphics.drawable.Drawable
import java.io.Serializable

data class App(
  var id: Long = 0L,
  var name: String = "",
  var packageName: String = "",
  var appIcon: Drawable? = null,
  var isSelected: Boolean = false,
  var isControllerBlocked: Boolean = false,
  var isControllerSupported: Boolean = false,
  var isPubG: Boolean = false,
  var usePubGConfig: Boolean = false
) : Serializable {
  /**
   * Overrides the data-class equality so only packageName counts. Two App values with packageName
   * "x" but different ids are equal and hash alike, so a set keeps just one. Changing packageName
   * while an App is in a hashed collection breaks lookups.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    other as App
    return packageName == other.packageName
  }

  override fun hashCode(): Int {
    return packageName.hashCode()
  }
}
