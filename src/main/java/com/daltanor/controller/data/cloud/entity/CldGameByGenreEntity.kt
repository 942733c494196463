/*
 * Holds one genre group from the cloud JSON: the genre name, its games, and an optional promoted
 * game, which the mapper matches by package name.
 */
package com.daltanor.controller.data.cloud.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CldGameByGenreEntity(
    @Expose
    @SerializedName("genre") var genre: String = "",
    @Expose
    @SerializedName("games") var games: List<CldGameEntity> = listOf(),
    @Expose
    @SerializedName("promoted_game") var featuredGame: CldGameEntity? = null

)
