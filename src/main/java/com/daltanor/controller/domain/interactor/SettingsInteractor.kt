/*
 * Declares sending feedback from an email and a message, returning whether it succeeded.
 */
package com.daltanor.controller.domain.interactor

/**
 * ************************************************************************** *
 * SettingsInteractor contains common interface method
 * ************************************************************************** *
 */
interface SettingsInteractor {
    suspend fun sendFeedback(email: String, message: String): Boolean
}
