/*
 * Gives game interactors a shared in-memory data-changed flag and Firebase Analytics logging. The
 * flag is a plain field behind a property, so the suspend setter only assigns it. Launch logging
 * records the device manufacturer and model. Game events record a title and a package, and a blank
 * title is filled from the installed app's name. Subclasses may override onDestroy, which does
 * nothing here.
 */
package com.daltanor.controller.domain.interactor

import android.content.Context
import android.os.Build
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.daltanor.controller.data.mobile.AppManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * ************************************************************************** *
 * BaseGameInteractorImpl contains common implementation
 * ************************************************************************** *
 */
abstract class BaseGameInteractorImpl(
    val appManager: AppManager,
    val context: Context
) : BaseGameInteractor {

    private var _hasDataChanges = false
    override var hasDataChanges
        get() = _hasDataChanges
        set(value) {
            _hasDataChanges = value
        }

    override suspend fun setHasDataChanges(hasDataChanges: Boolean) {
        this.hasDataChanges = hasDataChanges
    }

    override suspend fun logAnalytics() {
        val bundle = Bundle()
        // Joins manufacturer and model with a space, for example "Acme" and "X1" give "Acme X1".
        bundle.putString("model", "${Build.MANUFACTURER} ${Build.MODEL}")
        FirebaseAnalytics.getInstance(context).logEvent("application_launch", bundle)
        Timber.d("[logAnalytics] Analytics >> device model: ${bundle.getString("model")}")
    }

    override suspend fun logAnalyticsGameEvent(event: String, name: String, packageName: String) {
        withContext(Dispatchers.IO) {
            // Runs inside withContext on the IO dispatcher, so the name lookup stays off the
            // caller's thread. A name of only spaces counts as blank and is replaced.
            val mName = name.ifBlank { appManager.getAppName(packageName) }
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("title", mName)
            bundle.putString("package", packageName)
            firebaseAnalytics.logEvent(event, bundle)
            Timber.d(
                "[logAnalyticsGameEvent] Analytics >> event: $event | " +
                    "name: $mName | package: $packageName"
            )
        }
    }

    open fun onDestroy() {
    }
}
