/*
 * Mutable per-device app record with controller flags; every field defaults, so a no-argument
 * constructor exists.
 */
package com.daltanor.controller.data.database.entity

data class DbGameAppEntity(
    var id: Long = 0L,

    var packageName: String = "",

    var name: String = "",

    var deviceId: String = "",

    var isControllerBlocked: Boolean = false,

    var isControllerSupported: Boolean = false,

    var isPubG: Boolean = false
)
