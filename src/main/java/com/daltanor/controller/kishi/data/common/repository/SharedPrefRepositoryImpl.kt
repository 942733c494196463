/*
 * Backs the repository with one private SharedPreferences file named KISHI_PREFS. The instance
 * methods delegate to static helpers in the companion, which look that file up on every call. The
 * suspend methods do no dispatcher switching, so they run on the caller's thread. Writes use
 * apply, so they are queued to disk asynchronously, while a read straight afterwards already sees
 * the in-memory value. Missing keys read as 0, false or an empty string, never as null.
 */
package com.daltanor.controller.kishi.data.common.repository

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPrefRepositoryImpl @Inject constructor(private val context: Context) :
    SharedPrefRepository {

    override suspend fun setConnectionType(type: Int) {
        savePrefData(context, KEY_CONNECTION_TYPE, type)
    }

    /**
     * Returns 0 when nothing was saved, so an unsaved type cannot be told apart from a stored 0.
     */
    override suspend fun getConnectionType(): Int {
        return getPrefInt(context, KEY_CONNECTION_TYPE)
    }

    /**
     * Removes every key in KISHI_PREFS, not just the connection type.
     */
    override suspend fun clear() {
        removeAll(context)
    }

    companion object {
        private const val PREF_FILE_NAME = "KISHI_PREFS"
        /**
         * The key is prefixed with the file name, giving "KISHI_PREFS.KEY_CONNECTION_TYPE".
         */
        private const val KEY_CONNECTION_TYPE = "$PREF_FILE_NAME.KEY_CONNECTION_TYPE"

        fun savePrefData(context: Context, key: String, data: Long) {
            sharedPref(context).edit().putLong(key, data).apply()
        }

        fun getPrefLong(context: Context, key: String): Long {
            return sharedPref(context).getLong(key, 0)
        }

        fun getPrefInt(context: Context, key: String): Int {
            return sharedPref(context).getInt(key, 0)
        }

        fun savePrefData(context: Context, key: String, data: String) {
            sharedPref(context).edit().putString(key, data).apply()
        }

        fun savePrefData(context: Context, key: String, data: Int) {
            sharedPref(context).edit().putInt(key, data).apply()
        }

        fun savePrefData(context: Context, key: String, data: Boolean) {
            sharedPref(context).edit().putBoolean(key, data).apply()
        }

        fun getPrefString(context: Context, key: String): String {
            // The platform signature lets getString return null, so the elvis operator maps that
            // case to an empty string.
            return sharedPref(context).getString(key, "") ?: ""
        }

        fun getPrefBoolean(context: Context, key: String): Boolean {
            return sharedPref(context).getBoolean(key, false)
        }

        fun removePref(context: Context, key: String) {
            sharedPref(context).edit().remove(key).apply()
        }

        fun removeAll(context: Context) {
            sharedPref(context).edit().clear().apply()
        }

        private fun sharedPref(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        }
    }
}
