/*
 * Groups game apps into compatible and untested lists with a total count.
 */
package com.daltanor.controller.presentation.model

data class GameAppData(
    var compatibleGames: List<GameApp>,
    var unTestedGames: List<GameApp>,
    var totalGames: Int = 0
)
