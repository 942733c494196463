/*
 * Declares the shared contract for game interactors: a data-changed flag with a suspend setter,
 * and analytics calls for app launch and per-game events.
 */
package com.daltanor.controller.domain.interactor

/**
 * ************************************************************************** *
 * BaseGameInteractor contains common interface methods
 * ************************************************************************** *
 */
interface BaseGameInteractor {
    var hasDataChanges: Boolean
    suspend fun setHasDataChanges(hasDataChanges: Boolean)
    suspend fun logAnalytics()
    suspend fun logAnalyticsGameEvent(event: String, name: String, packageName: String)
}
