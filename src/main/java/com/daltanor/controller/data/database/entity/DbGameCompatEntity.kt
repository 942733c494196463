/*
 * Mutable app record combining listing details, genres and featured flags with per-device
 * controller flags; every field defaults, allowing no-argument construction.
 */
package com.daltanor.controller.data.database.entity

/**
 * Data-class equality and copy cover all nineteen properties, so matching ids alone don't make two
 * entries equal.
 */
data class DbGameCompatEntity(
    var id: Long = 0L,

    var packageName: String = "",

    var name: String = "",

    var shortDescription: String = "",

    var description: String = "",

    var appIcon: String = "",

    var rating: Float = 0.0f,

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
