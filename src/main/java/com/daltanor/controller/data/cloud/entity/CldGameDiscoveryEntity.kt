/*
 * Top-level discovery payload with an optional hot-this-month list and the genre groups that the
 * mapper flattens into one list.
 */
package com.daltanor.controller.data.cloud.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CldGameDiscoveryEntity(

    @Expose
    @SerializedName("hot_this_month") var hotMonthGames: List<CldGameEntity>? = null,

    @Expose
    @SerializedName("games_by_genre") var gamesByGenre: List<CldGameByGenreEntity> = listOf()

)
