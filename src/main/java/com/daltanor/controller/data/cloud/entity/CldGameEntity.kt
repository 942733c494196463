/*
 * Describes one game as the cloud JSON sends it. Every constructor parameter has a default, so
 * Kotlin generates a no-argument constructor, and Gson leaves any absent key at its default value.
 */
package com.daltanor.controller.data.cloud.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CldGameEntity(
    @Expose
    @SerializedName("title") var name: String = "",

    @Expose
    @SerializedName("short_description") var shortDescription: String = "",

    @Expose
    @SerializedName("description") var description: String = "",

    @Expose
    @SerializedName("package_name") var packageName: String = "",

    @Expose
    @SerializedName("app_icon_url") var appIcon: String = "",

    @Expose
    @SerializedName("rating") var rating: Float = 0f,

    @Expose
    @SerializedName("feature_images") var featureImages: List<String> = listOf(),

    @Expose
    @SerializedName("app_url") var appUrl: String = "",

    @Expose
    @SerializedName("genres") var genres: List<String> = listOf(),

    @Expose
    @SerializedName("app_mapping_url") var appMappingUrl: String = ""
) {
}
