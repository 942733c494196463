/*
 * Implements the preference contract on one private SharedPreferences file. Each override passes
 * its work to companion helpers, which open the file again by name on every call. Keys carry the
 * file name as a prefix. Writes use apply, so the in-memory value changes at once and the disk
 * write is queued. Reads fall back to "" or 0 when a key is missing. Nothing here changes threads,
 * so the suspend functions run on the caller's dispatcher.
 */
package com.daltanor.controller.data.common.repository

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPrefRepositoryImpl @Inject constructor(private val context: Context) :
    SharedPrefRepository {

    override suspend fun setLastPlayedGame(packageName: String) {
        savePrefData(context, KEY_LAST_PLAYED_GAME, packageName)
    }

    override suspend fun getLastPlayedGame(): String {
        return getPrefString(context, KEY_LAST_PLAYED_GAME)
    }

    override suspend fun getAppPackageName(): String {
        return getPrefString(context, KEY_APP_PACKAGE_NAME)
    }

    override suspend fun getAppName(): String {
        return getPrefString(context, KEY_APP_NAME)
    }

    override suspend fun setFeedbackSentTime(dateTime: Long) {
        savePrefData(context, KEY_FEEDBACK_SENT_TIME, dateTime)
    }

    override suspend fun getFeedbackSentTime(): Long {
        return getPrefLong(context, KEY_FEEDBACK_SENT_TIME)
    }

    override suspend fun setReceivedData(
        appName: String,
        packageName: String,
        launchMode: Int,
        standAlone: Boolean
    ): Boolean {
        // Both keys are removed first, so a blank packageName leaves neither value stored, and
        // both getters then return "".
        removePref(context, KEY_APP_PACKAGE_NAME)
        removePref(context, KEY_APP_NAME)

        if (packageName.isNotBlank()) {

            savePrefData(
                context,
                KEY_APP_PACKAGE_NAME,
                packageName
            )
            savePrefData(
                context,
                KEY_APP_NAME,
                appName
            )

            // true means a new package and name were saved; false means the old values were
            // cleared and nothing replaced them.
            return true
        }

        return false
    }

    override suspend fun clear() {
        removeAll(context)
    }

    companion object {

        private const val PREF_FILE_NAME = "GAMEPAD_PREFS"

        // game pad pref params
        private const val KEY_LAST_PLAYED_GAME = "$PREF_FILE_NAME.KEY_LAST_PLAYED_GAME"
        private const val KEY_APP_PACKAGE_NAME = "$PREF_FILE_NAME.KEY_APP_PACKAGE_NAME"
        private const val KEY_APP_NAME = "$PREF_FILE_NAME.KEY_APP_NAME"
        private const val KEY_FEEDBACK_SENT_TIME = "$PREF_FILE_NAME.KEY_FEEDBACK_SENT_TIME"

        /**
         * A missing key reads as 0, so getFeedbackSentTime returns 0 until a time has been saved.
         */
        fun getPrefLong(context: Context, key: String): Long {
            return sharedPref(context).getLong(key, 0L)
        }

        fun getPrefInt(context: Context, key: String): Int {
            return sharedPref(context).getInt(key, 0)
        }

        fun getPrefBoolean(context: Context, key: String): Boolean {
            return sharedPref(context).getBoolean(key, false)
        }

        /**
         * Each call opens and applies its own editor, so two saves in a row are two separate
         * edits, not one atomic change.
         */
        fun savePrefData(context: Context, key: String, data: String) {
            sharedPref(context).edit().putString(key, data).apply()
        }

        fun savePrefData(context: Context, key: String, data: Int) {
            sharedPref(context).edit().putInt(key, data).apply()
        }

        fun savePrefData(context: Context, key: String, data: Long) {
            sharedPref(context).edit().putLong(key, data).apply()
        }

        fun savePrefData(context: Context, key: String, data: Boolean) {
            sharedPref(context).edit().putBoolean(key, data).apply()
        }

        fun getPrefString(context: Context, key: String): String {
            // The elvis fallback keeps the result non-null to match the String return type.
            return sharedPref(context).getString(key, "") ?: ""
        }

        fun removePref(context: Context, key: String) {
            sharedPref(context).edit().remove(key).apply()
        }

        /**
         * Removes every key in the file, including the last played game and the feedback time.
         */
        fun removeAll(context: Context) {
            sharedPref(context).edit().clear().apply()
        }

        /**
         * MODE_PRIVATE limits the file to this app's user ID.
         */
        private fun sharedPref(context: Context): SharedPreferences =
            context.getSharedPreferences(
                PREF_FILE_NAME,
                Context.MODE_PRIVATE
            )
    }
}
