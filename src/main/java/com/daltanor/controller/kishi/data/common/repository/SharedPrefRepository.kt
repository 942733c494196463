/*
 * Suspending contract for saving and reading a connection type integer and for clearing stored
 * values.
 */
package com.daltanor.controller.kishi.data.common.repository

interface SharedPrefRepository {
    suspend fun setConnectionType(type: Int)
    suspend fun getConnectionType(): Int
    suspend fun clear()
}
