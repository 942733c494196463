/*
 * Builds the app list by merging installed apps from the device with stored game-app records, and
 * adds or removes a single app in that store. Listing reads the stored records first, converts the
 * installed apps through the mapper, then lets the mapper combine both lists. Adding requires the
 * package to be installed and convertible to a game app. Controller flags are then copied from the
 * game catalog record, when one exists, before saving.
 */
package com.daltanor.controller.domain.interactor

import com.daltanor.controller.data.database.repository.DbGameAppRepository
import com.daltanor.controller.data.database.repository.DbGameRepository
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.data.mobile.AppMapper
import com.daltanor.controller.presentation.model.App

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * ************************************************************************** *
 * AppInteractorImpl contains common implementation
 * ************************************************************************** *
 */
@Singleton
class AppInteractorImpl @Inject constructor(
    private val appMapper: AppMapper,
    private val appManager: AppManager,
    private val dbGameAppRepository: DbGameAppRepository,
    private val dbGameRepository: DbGameRepository
) : AppInteractor {

    override suspend fun getInstalledApps(): List<App> {
        val gameAppList = dbGameAppRepository.getGameApps()
        val installedApps = appMapper.toApps(appManager.getApps())
        return appMapper.mapAppWithGameApps(installedApps, gameAppList)
    }

    /**
     * Removing returns the repository's delete result. Adding returns false if the app is not
     * installed or cannot be converted, and true once the save call returns.
     */
    override suspend fun addOrRemoveApp(app: App, isAdd: Boolean): Boolean {
        return if (!isAdd) {
            val isSuccess = dbGameAppRepository.deleteGameApp(app.packageName)
            Timber.i(
                "[addOrRemoveApp] Selected app removed - name: ${app.name} | " +
                    "package: ${app.packageName} | isSuccess: $isAdd | " +
                    "isControllerBlocked: ${app.isControllerBlocked} | " +
                    "isControllerSupported: ${app.isControllerSupported}"
            )
            isSuccess
        } else {
            if (!appManager.isAppInstalled(app.packageName)) {
                false
            } else {
                val gameApp = appMapper.toGameApp(app)
                if (gameApp == null) {
                    false
                } else {
                    // A catalog record overrides the flags taken from the app, so a known game
                    // keeps its stored supported and blocked values. With no record, the mapped
                    // values are saved as they are.
                    val gameOnDB = dbGameRepository.getGame(app.packageName)
                    if (gameOnDB != null) {
                        gameApp.isControllerSupported = gameOnDB.isControllerSupported
                        gameApp.isControllerBlocked = gameOnDB.isControllerBlocked
                    }
                    dbGameAppRepository.saveGameApp(gameApp)
                    Timber.i(
                        "[addOrRemoveApp] Selected app added - name: ${app.name} | " +
                            "package: ${app.packageName} | isSuccess: $isAdd | " +
                            "isControllerBlocked: ${app.isControllerBlocked} | " +
                            "isControllerSupported: ${app.isControllerSupported}"
                    )
                    true
                }
            }
        }
    }
}
