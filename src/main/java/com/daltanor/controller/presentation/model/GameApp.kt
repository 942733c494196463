/*
 * Holds an installed game's identity, icon and controller flags, with equality and hash taken from
 * the package name alone.
 */
package com.daltanor.controller.presentation.model

import android.graphics.drawable.Drawable
import java.io.Serializable

data class GameApp (
    var id: Long = 0,
    var name: String = "",
    var packageName: String = "",
    var deviceId: String = "",
    var appIcon: Drawable? = null,
    var isControllerBlocked: Boolean = false,
    var isControllerSupported: Boolean = false,
    var isPubG: Boolean = false,
    var usePubGConfig: Boolean = false
) : Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameApp
        // Other fields are ignored, so copies with changed flags still compare equal.
        return packageName == other.packageName
    }

    override fun hashCode(): Int {
        return packageName.hashCode()
    }
}
