/*
 * Declares suspend access to stored gamepad preferences: the last played game, the received app
 * name and package, the feedback send time, and clearing everything.
 */
package com.daltanor.controller.data.common.repository

interface SharedPrefRepository {

    suspend fun setLastPlayedGame(packageName: String)

    suspend fun getLastPlayedGame(): String

    suspend fun getAppPackageName(): String

    suspend fun getAppName(): String

    suspend fun setFeedbackSentTime(dateTime: Long)

    suspend fun getFeedbackSentTime(): Long

    suspend fun setReceivedData(
        appName: String,
        packageName: String,
        launchMode: Int,
        standAlone: Boolean
    ): Boolean

    suspend fun clear()
}
