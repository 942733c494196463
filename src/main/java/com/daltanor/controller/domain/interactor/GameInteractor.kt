/*
 * Declares the game catalogue contract on top of the shared flag and analytics. It covers games
 * grouped by genre, full and per-genre lists, a refresh pass over a given list, lookup by package
 * that may return null, last-played and featured games, and an update call.
 */
package com.daltanor.controller.domain.interactor

import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre

/**
 * ************************************************************************** *
 * GameInteractor contains common interface methods
 * ************************************************************************** *
 */
interface GameInteractor : BaseGameInteractor {
    suspend fun getGames(): List<GameByGenre>
    suspend fun getAllGames(): List<Game>
    suspend fun getGameByGenre(genre: String): GameByGenre
    suspend fun getGamesByGenre(genre: String): List<Game>
    suspend fun refreshGamesByGenre(games: List<Game>): List<Game>
    suspend fun getGame(packageName: String): Game?
    suspend fun setLastPlayedGame(packageName: String)
    suspend fun getHotMonthGames(): List<FeaturedGame>
    suspend fun getGamesUpdate()
}
