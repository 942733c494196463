/*
 * Holds one game's catalogue and device data as mutable fields with defaults, and treats two games
 * as equal when their package names match, whatever the other fields hold.
 */
package com.daltanor.controller.presentation.model

data class Game (
    var id: Long = 0,
    var name: String = "",
    var packageName: String = "",
    var shortDescription: String = "",
    var description: String = "",
    var appIcon: String = "",
    var rating: Float = 0f,
    var featureImages: List<String> = listOf(),
    var appUrl: String = "",
    var appMappingUrl: String = "",

    var listGenre: String = "",
    var genres: List<String> = listOf(),

    var isHotMonth: Boolean = false,
    var isFeatured: Boolean = false,

    var isInstalled: Boolean = false,
    var deviceId: String = "",
    var isControllerBlocked: Boolean = false,
    var isControllerSupported: Boolean = false,
    var isPubG: Boolean = false,
    var usePubGConfig: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Game
        // Only packageName is compared, so records of one package with different ids or flags
        // collapse into one set or map entry.
        return packageName == other.packageName
    }

    override fun hashCode(): Int {
        // Blank names hash to 0, and equal package names still give equal hashes.
        return if (packageName.isNotBlank()) packageName.hashCode() else 0
    }
}
