/*
 * Holds one game record as mutable properties: identifiers, display text, image and link strings,
 * a rating, genre strings, a device id and featuring and controller flags.
 */
package com.daltanor.controller.data.database.entity

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; equals,
 * hashCode and copy cover all nineteen properties.
 */
data class DbGameEntity(
    var id: Long = 0,
    var packageName: String = "",
    var name: String = "",
    var shortDescription: String = "",
    var description: String = "",
    var appIcon: String = "",
    var rating: Float = 0f,
    var featureImages: String = "",
    var appUrl: String = "",
    var appMappingUrl: String = "",
    var listGenre: String = "",
    var genres: String = "",
    var isHotMonth: Boolean = false,
    var isFeatured: Boolean = false,
    var deviceId: String = "",
    var isControllerBlocked: Boolean = false,
    var isControllerSupported: Boolean = false,
    var isPubG: Boolean = false,
    var usePubGConfig: Boolean = false
)
