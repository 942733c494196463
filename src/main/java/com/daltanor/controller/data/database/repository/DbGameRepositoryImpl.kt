/*
 * Stores and reads game records in an ObjectBox box, converting between DbGameEntity and the
 * presentation Game through DbGameMapper. Public suspend methods delegate to private query helpers
 * that filter on genre, package name, and the featured and hot-month flags. Some results also get
 * their install status from AppManager. Saves first look up an existing record by package name and
 * reuse its id, so a put updates that record instead of adding a second one. Genre views bundle a
 * genre's games with at most one featured game, taken as the first matching record.
 */
package com.daltanor.controller.data.database.repository

import com.daltanor.controller.data.database.entity.DbGameEntity
import com.daltanor.controller.data.database.entity.DbGameEntity_
import com.daltanor.controller.data.database.entity.mapper.DbGameMapper
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class DbGameRepositoryImpl @Inject
constructor(
    private val dbGameMapper: DbGameMapper,
    private val appManager: AppManager,
    boxStore: BoxStore
) : DbGameRepository {

    // The box is obtained once at construction and shared by every query and write below.
    private val boxEntities: Box<DbGameEntity> = boxStore.boxFor<DbGameEntity>()

    override suspend fun getGameByGenre(genre: String): GameByGenre {
        // This list includes the genre's featured game, unlike getGamesByGenreFormat, and each
        // game's isInstalled is set by asking AppManager with its package name.
        val games = dbGameMapper.toGames(boxEntities.query().equal(DbGameEntity_.listGenre, genre).build().find()).onEach {
            it.isInstalled = appManager.isAppInstalled(it.packageName)
        }
        // When the genre has no featured record, a null entity is passed to the mapper.
        val featuredGame = dbGameMapper.toGame(getFeaturedGameEntity(genre))
        return GameByGenre().apply {
            this.genre = genre
            this.games = games
            this.featuredGame = featuredGame
        }
    }

    override suspend fun count(): Long {
        return countEntities()
    }

    override suspend fun getGenres(): List<String> {
        return getGenresString()
    }

    override suspend fun getGamesByGenreFormat(): List<GameByGenre> {
        val genres = getGenres()
        val data = arrayListOf<GameByGenre>()
        // Makes one distinct-genre query, then two queries per genre, so the output follows the
        // genre list's order. Here the featured game is kept out of the games list, and
        // isInstalled is not filled in.
        genres.forEach { genre ->
            val games: List<Game> = dbGameMapper.toGames(getNonFeaturedGamesEntities(genre))
            val featuredGame: Game? = dbGameMapper.toGame(getFeaturedGameEntity(genre))
            data.add(GameByGenre().apply {
                this.genre = genre
                this.games = games
                this.featuredGame = featuredGame
            })
        }
        return data
    }

    override suspend fun getGames(): List<Game> {
        return dbGameMapper.toGames(getEntities())
    }

    // Install status is set only when a record exists, because also is skipped on a null result.
    override suspend fun getGame(packageName: String): Game? = dbGameMapper.toGame(getEntity(packageName))?.also {
        it.isInstalled = appManager.isAppInstalled(packageName)
    }

    override suspend fun getGamesByGenre(genre: String): List<Game> {
        return dbGameMapper.toGames(getEntitiesByGenre(genre))
    }

    override suspend fun getHotMonthGames(): List<Game> {
        return dbGameMapper.toGames(getHotMonthGamesEntities())
    }

    override suspend fun saveGame(game: Game): Boolean {
        return save(game)
    }

    override suspend fun saveGames(games: List<Game>) {
        // Each game is converted and stored on its own, so a failed put (which returns 0) does not
        // stop the remaining games.
        games.forEach {
            saveEntity(it.toEntity())
        }
    }

    override suspend fun deleteGame(game: Game): Boolean {
        if (game == null) return false
        // True only if at least one record with this package name was removed.
        return deleteEntity(game.packageName) > 0
    }

    override suspend fun deleteGameByGenre(genre: String): Boolean {
        // A blank genre is refused before any query runs.
        if (genre.isBlank()) return false
        return deleteEntitiesByGenre(genre) > 0
    }

    override suspend fun deleteAll() {
        return deleteEntities()
    }

    // private function
    private fun Game?.toEntity(): DbGameEntity? {
        if (this == null) return null
        // Copies the stored id onto the receiver, which mutates the caller's Game, so the mapped
        // entity targets the existing object. An id of 0 makes ObjectBox insert a new object.
        val entity = getEntity(this.packageName)
        if (entity != null) {
            id = entity.id
        }
        return dbGameMapper.toGameEntity(this)
    }

    private fun save(game: Game?): Boolean {
        if (game == null) return false
        val entity = getEntity(game.packageName)
        if (entity != null) {
            game.id = entity.id
        }
        val id = saveEntity(dbGameMapper.toGameEntity(game))
        // Put returns the object's id, so any positive value counts as stored. saveEntity yields 0
        // for a null entity or a thrown exception.
        return id > 0
    }

    private fun countEntities(): Long {
        return boxEntities.query().build().count()
    }

    private fun getEntity(packageName: String): DbGameEntity? {
        return boxEntities.query().equal(DbGameEntity_.packageName, packageName).build().findFirst()
    }

    // Passing true sorts ascending by listGenre, while the default false sorts descending.
    private fun getEntitiesOrderByGenre(isOrder: Boolean = false): MutableList<DbGameEntity> {
        return if (isOrder) {
            boxEntities.query().order(DbGameEntity_.listGenre).build().find()
        } else {
            boxEntities.query().orderDesc(DbGameEntity_.listGenre).build().find()
        }
    }

    private fun getEntities(): MutableList<DbGameEntity> {
        return boxEntities.query().build().find()
    }

    private fun getEntitiesByGenre(genre: String): MutableList<DbGameEntity> {
        return boxEntities.query().equal(DbGameEntity_.listGenre, genre).build().find()
    }

    private fun getGenresString(): List<String> {
        // Reads only the listGenre property and returns each distinct value once, with no ordering
        // requested.
        return boxEntities.query()
            .build()
            .property(DbGameEntity_.listGenre)
            .distinct()
            .findStrings()
            .toList()
    }

    private fun getHotMonthGamesEntities(): MutableList<DbGameEntity> {
        return boxEntities.query().equal(DbGameEntity_.isHotMonth, true).build().find()
    }

    private fun getFeaturedGameEntity(genre: String): DbGameEntity? {
        return boxEntities.query().equal(DbGameEntity_.listGenre, genre)
            .and()
            .equal(DbGameEntity_.isFeatured, true)
            .build()
            .findFirst()
    }

    private fun getNonFeaturedGamesEntities(genre: String): MutableList<DbGameEntity> {
        // notEqual to true also matches records whose featured flag is false, so every
        // non-featured game of the genre is returned.
        return boxEntities.query()
            .equal(DbGameEntity_.listGenre, genre)
            .notEqual(DbGameEntity_.isFeatured, true)
            .build()
            .find()
    }

    private fun saveEntities(entities: List<DbGameEntity>) {
        return boxEntities.put(entities)
    }

    private fun saveEntity(entity: DbGameEntity?): Long {
        try {
            // Exceptions from put are printed and swallowed, and the caller receives 0 rather than
            // an error.
            return entity?.let { boxEntities.put(it) } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    private fun deleteEntity(packageName: String): Long {
        return boxEntities.query().equal(DbGameEntity_.packageName, packageName).build().remove()
    }

    private fun deleteEntitiesByGenre(genre: String): Long {
        return boxEntities.query().equal(DbGameEntity_.listGenre, genre).build().remove()
    }

    private fun deleteEntities() {
        return boxEntities.removeAll()
    }

    // With no entity, it logs the count and every stored record. Otherwise it reloads that entity
    // by id and logs it, or logs a no-record line if the id is missing.
    private fun getRecord(fromMethod: String = "", entity: DbGameEntity? = null) {
        if (entity == null) {
            val games = getEntities()
            Timber.i("[$fromMethod - getRecord] DB App game | count: ${games.size}")
            games.forEach {
                Timber.i("[$fromMethod - getRecord] DB App game = $it")
            }
        } else {
            val record: DbGameEntity? = boxEntities.get(entity.id)
            if (record != null) {
                Timber.i("[$fromMethod - getRecord] DB App game = $record")
            } else {
                Timber.i("[$fromMethod - getRecord] DB App game = No record!")
            }
        }
    }

}
