/*
 * Bundles this month's hot games with a list of games grouped by genre.
 */
package com.daltanor.controller.presentation.model

data class GameDiscovery (
    var hotMonthGames: List<Game> = emptyList(),
    var gamesByGenre: List<GameByGenre> = emptyList()
)
