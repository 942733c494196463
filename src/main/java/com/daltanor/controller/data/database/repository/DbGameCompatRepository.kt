package com.daltanor.controller.data.database.repository

import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre

interface DbGameCompatRepository {

    /**
     * Null when no game is stored for this package name.
     */
    suspend fun getGame(packageName: String): Game?
    suspend fun getGames(): List<Game>
    /*
    Groups the stored games by genre: each entry holds the genre's
    non-featured games and its featured game, if any.
     */
    suspend fun getGamesByGenreFormat(): List<GameByGenre>
    suspend fun getGamesByGenre(genre: String): List<Game>
    suspend fun getGameByGenre(genre: String): GameByGenre
    suspend fun getHotMonthGames(): List<Game>
    suspend fun getGenres(): List<String>
    suspend fun count(): Long
    suspend fun saveGame(game: Game): Boolean
    suspend fun saveGames(games: List<Game>)
    /**
     * True only when at least one game of the genre was removed.
     */
    suspend fun deleteGameByGenre(genre: String): Boolean
    suspend fun deleteGame(game: Game): Boolean
    suspend fun deleteAll()
}
