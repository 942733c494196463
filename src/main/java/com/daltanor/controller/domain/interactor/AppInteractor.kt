/*
 * Declares the two suspend operations: listing installed apps, and adding or removing one app from
 * the stored game list with a Boolean result.
 */
package com.daltanor.controller.domain.interactor

import com.daltanor.controller.presentation.model.App

/**
 * ************************************************************************** *
 * AppInteractor contains common interface method
 * ************************************************************************** *
 */
interface AppInteractor {
    suspend fun getInstalledApps(): List<App>
    suspend fun addOrRemoveApp(app: App, isAdd: Boolean): Boolean
}
