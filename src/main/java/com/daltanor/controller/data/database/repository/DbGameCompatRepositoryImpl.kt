/*
 * Stores Game models in an ObjectBox box, converting them through DbGameCompatMapper, and answers
 * queries by package name, genre, featured flag and hot-month flag. Some reads ask AppManager
 * whether each game's package is installed and set isInstalled on the returned models. Saves first
 * look up any stored entity with the same package name and copy its id onto the model, so put
 * updates that row instead of inserting another. Bulk saves stop with an exception at the first
 * game the store rejects, but games put before that point stay stored because each put is
 * separate.
 */
package com.daltanor.controller.data.database.repository

import com.daltanor.controller.data.database.entity.DbGameCompatEntity
import com.daltanor.controller.data.database.entity.DbGameCompatEntity_
import com.daltanor.controller.data.database.entity.mapper.DbGameCompatMapper
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre
import io.objectbox.Box
import io.objectbox.BoxStore
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DbGameCompatRepositoryImpl @Inject constructor(
    private val dbGameSupportMapper: DbGameCompatMapper,
    private val appManager: AppManager,
    boxStore: BoxStore): DbGameCompatRepository {

    private val boxEntities: Box<DbGameCompatEntity> = boxStore.boxFor(DbGameCompatEntity::class.java)

    override suspend fun getGame(packageName: String): Game? {
        // Only this one game gets its installed flag refreshed. Inside apply, packageName resolves
        // to the function parameter, not to the Game property.
        return dbGameSupportMapper.toGame(getEntity(packageName))
            ?.apply {
                packageName.let {
                    isInstalled = appManager.isAppInstalled(it)
                }
            }
    }

    override suspend fun getGames(): List<Game> {
        return dbGameSupportMapper.toGames(getEntities())
    }

    override suspend fun getGameByGenre(genre: String): GameByGenre {
        // This query matches on genre alone, so the list also contains the genre's featured game,
        // unlike the per-genre lists built in getGamesByGenreFormat.
        val genreEntities = boxEntities.query().equal(DbGameCompatEntity_.listGenre, genre).build().find()
        val games = dbGameSupportMapper.toGames(genreEntities)
        var featuredGame: Game? = null

        games.forEach {
            it.isInstalled = appManager.isAppInstalled(it.packageName)
        }
        // The featured game is mapped from a separate query, so its isInstalled is not set here
        // even though the same game in the list has it set.
        featuredGame = dbGameSupportMapper.toGame(getFeaturedGameEntity(genre))

        val gameByGenre = GameByGenre()
        gameByGenre.genre = genre
        gameByGenre.games = games
        gameByGenre.featuredGame = featuredGame

        return gameByGenre
    }

    /**
     * Runs one distinct-genre query, then two queries per genre. For example, three genres cost
     * seven queries. isInstalled is not set on any game returned here.
     */
    override suspend fun getGamesByGenreFormat(): List<GameByGenre> {
        val gameGroupByGenre: MutableList<GameByGenre> = mutableListOf()
        getGenres().forEach {
            // Each genre's list excludes games flagged featured, and the featured game goes in its
            // own field.
            val nonFeaturedGames = dbGameSupportMapper.toGames(getNonFeaturedGamesEntities(it))
            var featuredGame: Game?

            featuredGame = dbGameSupportMapper.toGame(getFeaturedGameEntity(it))

            val gameByGenre = GameByGenre()
            gameByGenre.genre = it
            gameByGenre.games = nonFeaturedGames
            gameByGenre.featuredGame = featuredGame

            gameGroupByGenre.add(gameByGenre)
        }

        return gameGroupByGenre
    }

    override suspend fun getGenres(): List<String> {
        return getGenresString()
    }

    override suspend fun getGamesByGenre(genre: String): List<Game> {
        return dbGameSupportMapper.toGames(getEntitiesByGenre(genre))
    }

    override suspend fun getHotMonthGames(): List<Game> {
        return dbGameSupportMapper.toGames(getHotMonthGamesEntities())
    }

    override suspend fun count(): Long {
        return countEntities()
    }

    override suspend fun saveGame(game: Game): Boolean {
        return save(game)
    }

    override suspend fun saveGames(games: List<Game>) {
        // Games the mapper turns into null are skipped without error. A put returning 0 throws
        // IllegalStateException from check.
        games.forEach { eachGame ->
            toEntity(eachGame)?.let {
                // A game the store could not take fails the whole save.
                check(saveEntity(it) != 0L) { "${eachGame.packageName} was not saved" }
            }
        }
    }

    override suspend fun deleteGame(game: Game): Boolean {
        if (game == null)
            return false
        // Returns true when at least one row with that package name was removed.
        val ans = deleteEntity(game.packageName)
        return if (ans > 0L) true else false
    }

    override suspend fun deleteGameByGenre(genre: String): Boolean {
        // A blank genre returns false before any query runs.
        if (genre.isBlank())
            return false
        val ans = deleteEntitiesByGenre(genre)
        return if (ans > 0L) true else false
    }

    override suspend fun deleteAll() = deleteEntities()

    private fun toEntity(game: Game?): DbGameCompatEntity? {
        // Besides building the entity, this sets the caller's Game.id to the stored id, if one
        // exists.
        if (game == null)
            return null

        getEntity(game.packageName)?.let {
            game.id = it.id
        }
        return dbGameSupportMapper.toGameEntity(game)
    }

    /**
     * Returns true only for a positive id from put. A null game, a null mapping or a caught
     * exception give 0, which gives false.
     */
    private fun save(game: Game?): Boolean {
        if (game == null)
            return false
        getEntity(game.packageName)?.let {
            game.id = it.id
        }
        val ans = dbGameSupportMapper.toGameEntity(game)?.let {
            saveEntity(it)
        } ?: 0L
        return if (ans > 0L) true else false
    }

    private fun countEntities(): Long {
        return boxEntities.query()
            .build()
            .count()
    }

    private fun getEntity(packageName: String): DbGameCompatEntity? {
        return boxEntities.query()
            .equal(DbGameCompatEntity_.packageName, packageName)
            .build()
            .findFirst()
    }

    /**
     * When isOrder is true, results are sorted ascending by genre, otherwise descending.
     */
    private fun getEntitiesOrderByGenre(isOrder: Boolean = false): List<DbGameCompatEntity> {
        return if (isOrder) {
            boxEntities.query()
                .order(DbGameCompatEntity_.listGenre).build().find()
        } else {
            boxEntities.query()
                .orderDesc(DbGameCompatEntity_.listGenre).build().find()
        }
    }

    private fun getEntities(): List<DbGameCompatEntity> {
        return boxEntities.query()
            .build()
            .find()
    }

    private fun getEntitiesByGenre(genre: String): List<DbGameCompatEntity> {
        return boxEntities.query()
            .equal(DbGameCompatEntity_.listGenre, genre)
            .build()
            .find()
    }

    /**
     * Returns each genre value once, taken from all stored entities.
     */
    private fun getGenresString(): List<String> = boxEntities.query()
        .build()
        .property(DbGameCompatEntity_.listGenre)
        .distinct()
        .findStrings().toList()

    private fun getHotMonthGamesEntities(): List<DbGameCompatEntity> =
         boxEntities.query()
        .equal(DbGameCompatEntity_.isHotMonth, true)
        .build()
        .find()

    /**
     * If more than one game in a genre is flagged featured, findFirst returns only one of them.
     */
    private fun getFeaturedGameEntity(genre: String): DbGameCompatEntity? =
        boxEntities.query()
            .equal(DbGameCompatEntity_.listGenre, genre)
            .and()
            .equal(DbGameCompatEntity_.isFeatured, true)
            .build()
            .findFirst()

    /**
     * Matches games in the genre whose featured flag is not true.
     */
    private fun getNonFeaturedGamesEntities(genre: String): List<DbGameCompatEntity> =
        boxEntities.query()
            .equal(DbGameCompatEntity_.listGenre, genre)
            .notEqual(DbGameCompatEntity_.isFeatured, true)
            .build()
            .find()

    private fun saveEntities(dbGameCompatEntities: List<DbGameCompatEntity>) {
        boxEntities.put(dbGameCompatEntities)
    }

    // Returns the id of the stored entity, or 0 if nothing was stored
    private fun saveEntity(dbGameCompatEntity: DbGameCompatEntity?): Long {
        return if (dbGameCompatEntity == null)
            0L
        else
            try { boxEntities.put(dbGameCompatEntity) } catch (ex: Exception) {ex.printStackTrace(); 0L }
    }

    private fun deleteEntity(packageName: String): Long {
        return boxEntities.query()
            .equal(DbGameCompatEntity_.packageName, packageName)
            .build()
            .remove()
    }

    /**
     * Returns the number of games removed from the genre, and deleteGameByGenre reads any positive
     * count as success.
     */
    private fun deleteEntitiesByGenre(genre: String): Long {
        return boxEntities.query()
            .equal(DbGameCompatEntity_.listGenre, genre)
            .build()
            .remove()
    }

    private fun deleteEntities() {
        boxEntities.removeAll()
    }

    /**
     * With no entity given, this logs the count and every stored game. Otherwise it logs the
     * stored copy fetched by the entity's id, or a no-record line.
     */
    private fun getRecord(extraInfo: String = "", dbGameCompatEntity: DbGameCompatEntity? = null) {
        if (dbGameCompatEntity == null) {
            val cache = getEntities()
            Timber.i("[${extraInfo} - getRecord] DB App game | count: ${cache.size}")
            cache.forEach { item ->
                Timber.i("[${extraInfo} - getRecord] DB App game = ${item}")
            }
        } else {
            boxEntities[dbGameCompatEntity.id]?.let {
                Timber.i("[${extraInfo} - getRecord] DB App game = ${it}")
            } ?: Timber.i("[${extraInfo} - getRecord] DB App game = No record!")
        }
    }
}
