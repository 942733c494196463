/*
 * Maps cloud catalogue answers to Game models through CldGameMapper, returning an empty or null
 * result without a request when offline.
 */
package com.daltanor.controller.data.cloud.repository

import com.daltanor.controller.data.cloud.entity.mapper.CldGameMapper
import com.daltanor.controller.data.cloud.network.NetworkStateManager
import com.daltanor.controller.data.cloud.network.api.CldGameApi
import com.daltanor.controller.presentation.model.Game

/**
 * Asks the cloud only while a network is connected. Failed calls throw; callers catch them.
 */
class CldGameRepositoryImpl(
    private val networkStateManager: NetworkStateManager,
    private val cldGameApi: CldGameApi,
    private val cldGameMapper: CldGameMapper
) : CldGameRepository {

    override suspend fun getGames(): List<Game> {
        if (!networkStateManager.isConnected()) return emptyList()
        return cldGameMapper.toGames(cldGameApi.getGames())
    }

    override suspend fun getGame(packageName: String): Game? {
        if (!networkStateManager.isConnected()) return null
        // body() is null for a non-2xx answer such as 404, and that null goes to the mapper.
        return cldGameMapper.toGame(cldGameApi.getGame(packageName).body())
    }

    override suspend fun getGamesByGenre(genre: String): List<Game> {
        if (!networkStateManager.isConnected()) return emptyList()
        val gameByGenre = cldGameApi.getGamesByGenre(genre)
        // mapNotNull drops entries the mapper returns null for; a game is featured when its
        // package name matches the featured game's.
        return gameByGenre.games.mapNotNull {
            cldGameMapper.toGame(it, genre, isFeatured = it.packageName == gameByGenre.featuredGame?.packageName)
        }
    }
}
