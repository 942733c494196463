/*
 * Passes feedback directly to the cloud feedback repository, as an injected singleton
 * implementation.
 */
package com.daltanor.controller.domain.interactor

import com.daltanor.controller.data.cloud.repository.CldFeedbackRepository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * ************************************************************************** *
 * SettingsInteractorImpl contains common implementation
 * ************************************************************************** *
 */
@Singleton
class SettingsInteractorImpl @Inject constructor(
    private val cldFeedbackRepository: CldFeedbackRepository,
) : SettingsInteractor {

    /**
     * The Boolean comes unchanged from the repository, and the email and message are not checked
     * here.
     */
    override suspend fun sendFeedback(email: String, message: String): Boolean {
        return cldFeedbackRepository.sendMessage(email, message)
    }
}
