/*
 * Sends feedback over OkHttp: the request is built on the caller's context and executed on the IO
 * dispatcher, and any outcome other than a 2xx answer becomes false.
 */
package com.daltanor.controller.data.cloud.repository

import android.content.Context

import com.daltanor.controller.R
import com.daltanor.controller.data.cloud.network.NetworkStateManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Posts the message as a form to the cloud's feedback endpoint, under the same base URL setting
 * as the catalogue.
 */
class CldFeedbackRepositoryImpl(
    private val context: Context,
    private val networkStateManager: NetworkStateManager
) : CldFeedbackRepository {

    override suspend fun sendMessage(email: String, message: String): Boolean {
        // Without a network no request is built and the answer is false.
        if (!networkStateManager.isConnected()) return false
        // The path is appended to the base string as is, so the base must end with a slash.
        val request = Request.Builder()
            .url(context.getString(R.string.cloud_base_url) + "feedback")
            .post(FormBody.Builder().add("email", email).add("message", message).build())
            .build()
        return withContext(Dispatchers.IO) {
            try {
                // execute blocks, hence the IO dispatcher; use closes the response, and any
                // exception is printed and gives false.
                OkHttpClient().newCall(request).execute().use { it.isSuccessful }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
