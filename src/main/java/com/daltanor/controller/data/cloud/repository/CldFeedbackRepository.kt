package com.daltanor.controller.data.cloud.repository

interface CldFeedbackRepository {
    /**
     * True once the cloud has accepted the message.
     */
    suspend fun sendMessage(email: String, message: String): Boolean
}
