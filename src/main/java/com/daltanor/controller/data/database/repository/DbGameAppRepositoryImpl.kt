/*
 * Stores GameApp models in an ObjectBox box and converts them with DbGameAppMapper in both
 * directions. Before each save, it looks up any stored entity with the same package name and
 * copies that entity's id onto the model, so the next put updates that row instead of inserting a
 * second one. Reads and deletes build a new query on every call. Exceptions from put are caught
 * and printed, and the save reports id 0.
 */
package com.daltanor.controller.data.database.repository

import com.daltanor.controller.data.database.entity.DbGameAppEntity
import com.daltanor.controller.data.database.entity.DbGameAppEntity_
import com.daltanor.controller.data.database.entity.mapper.DbGameAppMapper
import com.daltanor.controller.presentation.model.GameApp
import io.objectbox.Box
import io.objectbox.BoxStore
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DbGameAppRepositoryImpl @Inject constructor(
    private val dbGameAppMapper: DbGameAppMapper,
    boxStore: BoxStore): DbGameAppRepository {

    private val boxEntities: Box<DbGameAppEntity> = boxStore.boxFor(DbGameAppEntity::class.java)

    override suspend fun getGameApps(): List<GameApp> {
        return dbGameAppMapper.toGameApps(getAllEntities())
    }

    override suspend fun saveGameApp(gameApp: GameApp): Boolean {
        return save(gameApp)
    }

    override suspend fun saveGameApps(gameApps: List<GameApp>) {
        // Apps that the mapper turns into null are skipped. A failed put is swallowed inside
        // saveEntity, so the caller cannot tell which apps were stored.
        gameApps.forEach { gameApp ->
            toEntity(gameApp)?.let {
                saveEntity(it)
            }
        }
    }

    override suspend fun deleteGameApp(packageName: String): Boolean {
        // remove() returns how many rows matched, so two rows sharing the package name give 2 and
        // therefore true, while no match gives false.
        val ans = deleteEntity(packageName)
        return if (ans > 0L) true else false
    }

    override suspend fun deleteAll() = deleteAllEntities()

    private fun toEntity(gameApp: GameApp?): DbGameAppEntity? {
        if (gameApp == null)
            return null

        // This writes the stored id into the caller's own GameApp object, so the caller sees the
        // id change.
        getEntity(gameApp.packageName)?.let {
            gameApp.id = it.id
        }
        return dbGameAppMapper.toGameAppEntity(gameApp)
    }

    /**
     * Returns true only when put yields a positive id. A null model, a null mapping or a caught
     * exception all end as 0, which gives false.
     */
    private fun save(gameApp: GameApp?): Boolean {
        if (gameApp == null)
            return false
        getEntity(gameApp.packageName)?.let {
            gameApp.id = it.id
        }
        val ans = dbGameAppMapper.toGameAppEntity(gameApp)?.let {
            saveEntity(it)
        } ?: 0L
        return if (ans > 0L) true else false
    }

    private fun getAllEntities(): List<DbGameAppEntity> {
        return boxEntities.query()
            .build()
            .find()
    }

    private fun getEntity(packageName: String): DbGameAppEntity? {
        return boxEntities.query()
            .equal(DbGameAppEntity_.packageName, packageName)
            .build()
            .findFirst()
    }

    private fun countEntities(): Long {
        return boxEntities.query()
            .build()
            .count()
    }

    /**
     * Returns the id that put assigned or reused, or 0 when the entity is null or put throws.
     */
    private fun saveEntity(dbGameAppEntity: DbGameAppEntity?): Long {
        return if (dbGameAppEntity == null)
            0L
        else
            try { boxEntities.put(dbGameAppEntity) } catch (ex: Exception) { ex.printStackTrace(); 0L }
    }

    private fun saveEntities(dbGameAppEntity: List<DbGameAppEntity>) {
        boxEntities.put(dbGameAppEntity)
    }

    private fun deleteEntity(packageName: String): Long {
        return boxEntities.query()
            .equal(DbGameAppEntity_.packageName, packageName)
            .build()
            .remove()
    }

    private fun deleteAllEntities() {
        boxEntities.removeAll()
    }

    /**
     * With no entity given, this logs the stored count and then every stored entity. Otherwise it
     * logs the stored copy fetched by the entity's id, or a no-record line.
     */
    private fun getRecord(extraInfo: String = "", dbGameAppEntity: DbGameAppEntity? = null) {
        if (dbGameAppEntity == null) {
            val cache = getAllEntities()
            Timber.i("[${extraInfo} - getRecord] DB App game | count: ${cache.size}")
            cache.forEach { item ->
                Timber.i("[${extraInfo} - getRecord] DB App game = ${item}")
            }
        } else {
            boxEntities[dbGameAppEntity.id]?.let {
                Timber.i("[${extraInfo} - getRecord] DB App game = ${it}")
            } ?: Timber.i("[${extraInfo} - getRecord] DB App game = No record!")
        }
    }
}
