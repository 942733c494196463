/*
 * Converts game-app records between the database entity and the presentation model in both
 * directions. Each direction copies the same seven fields and adds nothing, so a model saved and
 * loaded again keeps its values. The single-item methods return null for null input, and the list
 * methods run them over each element in order.
 */
package com.daltanor.controller.data.database.entity.mapper

import android.content.Context
import com.daltanor.controller.data.database.entity.DbGameAppEntity
import com.daltanor.controller.presentation.model.GameApp
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DbGameAppMapper @Inject constructor(private val context: Context) {

    /**
     * Copies the id, the package name, the name, the device id and the three flags onto a new
     * GameApp.
     */
    fun toGameApp(entity: DbGameAppEntity?): GameApp? {
        if (entity == null) {
            return null
        }

        val appGame = GameApp()
        appGame.id = entity.id
        appGame.packageName = entity.packageName
        appGame.name = entity.name
        appGame.deviceId = entity.deviceId
        appGame.isControllerBlocked = entity.isControllerBlocked
        appGame.isControllerSupported = entity.isControllerSupported
        appGame.isPubG = entity.isPubG

        return appGame
    }

    fun toGameAppEntity(appGame: GameApp?): DbGameAppEntity? {
        if (appGame == null) {
            return null
        }

        val entity = DbGameAppEntity()
        entity.id = appGame.id
        entity.packageName = appGame.packageName
        entity.name = appGame.name
        entity.deviceId = appGame.deviceId
        entity.isControllerBlocked = appGame.isControllerBlocked
        entity.isControllerSupported = appGame.isControllerSupported
        entity.isPubG = appGame.isPubG

        return entity
    }

    /**
     * The elements are non-null, so toGameApp never returns null here and the result has one
     * GameApp per entity, in input order.
     */
    fun toGameApps(entities: List<DbGameAppEntity>): List<GameApp> {
        val list = arrayListOf<GameApp>()

        entities.forEach {

            toGameApp(it)?.let { it1 -> list.add(it1) }
        }

        return list
    }

    /**
     * This is the same as toGameApps in the other direction: one entity per model, in input order.
     */
    fun toGameAppEntities(appGames: List<GameApp>): List<DbGameAppEntity> {
        val list = arrayListOf<DbGameAppEntity>()

        appGames.forEach {

            toGameAppEntity(it)?.let { it1 -> list.add(it1) }
        }

        return list
    }
}
