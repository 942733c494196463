/*
 * Groups games under one genre label, optionally marking one as featured.
 */
package com.daltanor.controller.presentation.model

data class GameByGenre (
    var genre: String = "",
    var games: List<Game> = emptyList(),
    var featuredGame: Game? = null
)
