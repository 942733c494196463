/*
 * Converts game records between the game database entity and the Game presentation model. Feature
 * images and genres are stored as JSON array text, and the private Gson helpers parse and write
 * them. Device and controller fields never go through this mapper: both directions assign fixed
 * defaults. Before saving, a description's literal backslash-n sequences become the platform line
 * separator.
 */
package com.daltanor.controller.data.database.entity.mapper

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltanor.controller.data.database.entity.DbGameEntity
import com.daltanor.controller.presentation.model.Game
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DbGameMapper @Inject constructor(private val context: Context) {

    /**
     * The value comes from the system property. When it is null, descriptions are saved exactly as
     * given.
     */
    private val newLine = System.getProperty("line.separator")

    /**
     * The TypeToken subclass carries the full List<String> type to Gson despite erasure. The
     * result is then cast to a string list.
     */
    private fun jsonArrayToList(arrayString: String): List<String> {
        val gson = Gson()
        val type = object : TypeToken<List<String>>() {

        }.type
        return gson.fromJson<Any>(arrayString, type) as List<String>
    }

    /**
     * Writes a JSON array, for example listOf("x") becomes ["x"] and an empty list becomes [].
     */
    private fun listToJsonArray(list: List<String>): String {
        val gson = Gson()
        val type = object : TypeToken<List<String>>() {

        }.type
        return gson.toJson(list, type)
    }

    fun toGame(entity: DbGameEntity?): Game? {
        if (entity == null) {
            return null
        }

        val game = Game()
        game.id = entity.id
        game.name = entity.name
        game.packageName = entity.packageName
        game.shortDescription = entity.shortDescription
        game.description = entity.description
        game.appIcon = entity.appIcon
        game.rating = entity.rating
        game.featureImages = jsonArrayToList(entity.featureImages)
        game.appUrl = entity.appUrl
        game.appMappingUrl = entity.appMappingUrl
        game.listGenre = entity.listGenre
        game.genres = jsonArrayToList(entity.genres)
        game.isHotMonth = entity.isHotMonth
        game.isFeatured = entity.isFeatured
        // These defaults replace whatever the entity holds. Every loaded Game has an empty device
        // id, is unblocked and supported, and is not PubG or using the PubG config.
        game.deviceId = ""
        game.isControllerBlocked = false
        game.isControllerSupported = true
        game.isPubG = false
        game.usePubGConfig = false

        return game
    }

    /**
     * toGame returns null only for null input and these elements are non-null, so the output has
     * one Game per entity, in order.
     */
    fun toGames(entities: List<DbGameEntity>): List<Game> {
        val list = arrayListOf<Game>()

        entities.forEach {

            toGame(it)?.let { it1 -> list.add(it1) }
        }

        return list
    }

    fun toGameEntity(entity: Game?): DbGameEntity? {
        if (entity == null) {
            return null
        }

        val dbGameEntity = DbGameEntity()
        dbGameEntity.id = entity.id
        dbGameEntity.name = entity.name
        dbGameEntity.packageName = entity.packageName
        dbGameEntity.shortDescription = entity.shortDescription
        // The search text is backslash followed by n. For example, Intro\nMore is stored as two
        // lines when the separator is a newline. Loading copies the description back without
        // reversing this.
        dbGameEntity.description = if (newLine == null) entity.description else entity.description.replace("\\n", newLine)
        dbGameEntity.appIcon = entity.appIcon
        dbGameEntity.rating = entity.rating
        dbGameEntity.featureImages = listToJsonArray(entity.featureImages)
        dbGameEntity.appUrl = entity.appUrl
        dbGameEntity.appMappingUrl = entity.appMappingUrl
        dbGameEntity.listGenre = entity.listGenre
        dbGameEntity.genres = listToJsonArray(entity.genres)
        dbGameEntity.isHotMonth = entity.isHotMonth
        dbGameEntity.isFeatured = entity.isFeatured
        // Whatever values the Game carries, the saved entity always gets these same five defaults.
        dbGameEntity.deviceId = ""
        dbGameEntity.isControllerBlocked = false
        dbGameEntity.isControllerSupported = true
        dbGameEntity.isPubG = false
        dbGameEntity.usePubGConfig = false

        return dbGameEntity
    }

    /**
     * Each non-null Game yields one entity through toGameEntity, so the output size equals the
     * input size and keeps its order.
     */
    fun toGameEntities(games: List<Game>): List<DbGameEntity> {
        val list = arrayListOf<DbGameEntity>()

        games.forEach {

            toGameEntity(it)?.let { it1 -> list.add(it1) }
        }

        return list
    }
}
