package com.daltanor.controller.data.cloud.network.api

import com.daltanor.controller.data.cloud.entity.CldGameByGenreEntity
import com.daltanor.controller.data.cloud.entity.CldGameDiscoveryEntity
import com.daltanor.controller.data.cloud.entity.CldGameEntity

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The catalogue calls, relative to the cloud base URL.
 */
interface CldGameApi {

    @GET("discovery")
    suspend fun getGames(): CldGameDiscoveryEntity

    /**
     * An unknown package answers 404, which leaves the body null.
     */
    @GET("game")
    suspend fun getGame(@Query("package_name") packageName: String): Response<CldGameEntity>

    @GET("genre")
    suspend fun getGamesByGenre(@Query("genre") genre: String): CldGameByGenreEntity
}
