/*
 * Declares suspend operations for stored games: lookups by package name, genre and hot-month flag,
 * genre groupings, a count, saves and deletes.
 */
package com.daltanor.controller.data.database.repository

import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre

interface DbGameRepository {
    suspend fun getGame(packageName: String): Game?
    suspend fun getGames(): List<Game>
    suspend fun getGamesByGenreFormat() : List<GameByGenre>
    suspend fun getGamesByGenre(genre: String): List<Game>
    /**
     * Returns the grouping for one genre only, while getGamesByGenreFormat returns one grouping
     * for each stored genre.
     */
    suspend fun getGameByGenre(genre: String): GameByGenre
    suspend fun getHotMonthGames(): List<Game>
    suspend fun getGenres(): List<String>
    suspend fun count(): Long
    suspend fun saveGame(game: Game): Boolean
    suspend fun saveGames(games: List<Game>)
    suspend fun deleteGameByGenre(genre: String): Boolean
    suspend fun deleteGame(game: Game): Boolean
    suspend fun deleteAll()
}
