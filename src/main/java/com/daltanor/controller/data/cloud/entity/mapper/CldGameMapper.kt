/*
 * Converts cloud discovery entities into presentation Game objects. toGames walks each genre group
 * and passes each listed game to toGame, together with the group's genre and with featured and
 * hot-month flags that it finds by comparing package names. toGame copies the entity's fields and
 * gives the device and controller fields fixed values.
 */
package com.daltanor.controller.data.cloud.entity.mapper

import com.daltanor.controller.data.cloud.entity.CldGameDiscoveryEntity
import com.daltanor.controller.data.cloud.entity.CldGameEntity
import com.daltanor.controller.presentation.model.Game

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class CldGameMapper @Inject constructor() {

    fun toGame(
        entity: CldGameEntity?,
        listGenre: String = "",
        isHotMonth: Boolean = false,
        isFeatured: Boolean = false
    ): Game? {
        entity ?: return null
        val game = Game()
        game.name = entity.name
        game.shortDescription = entity.shortDescription
        game.description = entity.description
        game.packageName = entity.packageName
        game.appIcon = entity.appIcon
        game.rating = entity.rating
        game.featureImages = entity.featureImages
        game.appUrl = entity.appUrl
        game.appMappingUrl = entity.appMappingUrl
        game.listGenre = listGenre
        game.genres = entity.genres
        game.isHotMonth = isHotMonth
        game.isFeatured = isFeatured
        // The cloud data has no device or controller fields, so they get fixed values: supported,
        // not blocked, and no PubG config.
        game.deviceId = ""
        game.isControllerBlocked = false
        game.isControllerSupported = true
        game.isPubG = false
        game.usePubGConfig = false
        return game
    }

    fun toGames(entity: CldGameDiscoveryEntity?): List<Game> {
        Timber.i("[toGames] Game: init")
        entity ?: return listOf()
        val games = mutableListOf<Game>()
        for (gameByGenre in entity.gamesByGenre) {
            for (itemGame in gameByGenre.games) {
                // The elvis operator binds tighter than ==, so when there is no promoted game the
                // right side becomes false, which never equals a String, and the flag is false.
                val isFeatured = itemGame.packageName == gameByGenre.featuredGame?.packageName ?: false
                // A game listed under two genres gives two Game objects, one per genre, and both
                // get the same hot flag. A null hot list gives false.
                val isHotMonth = entity.hotMonthGames?.any { it.packageName == itemGame.packageName } ?: false
                toGame(itemGame, gameByGenre.genre, isHotMonth, isFeatured)?.let {
                    games.add(it)
                }
            }
        }
        return games
    }
}
