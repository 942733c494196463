/*
 * Declares suspend operations to read, save and delete stored game apps, where a single delete is
 * keyed by package name.
 */
package com.daltanor.controller.data.database.repository

import com.daltanor.controller.presentation.model.GameApp

interface DbGameAppRepository {
    suspend fun getGameApps(): List<GameApp>
    suspend fun saveGameApp(gameApp: GameApp): Boolean
    suspend fun saveGameApps(gameApps: List<GameApp>)
    suspend fun deleteGameApp(packageName: String): Boolean
    suspend fun deleteAll()
}
