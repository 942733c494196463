package com.daltanor.controller.data.cloud.repository

import com.daltanor.controller.presentation.model.Game

interface CldGameRepository {
    /**
     * The whole catalogue, one Game per genre it is listed under; empty without a network.
     */
    suspend fun getGames(): List<Game>
    suspend fun getGame(packageName: String): Game?
    suspend fun getGamesByGenre(genre: String): List<Game>
}
