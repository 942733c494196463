/*
 * Presenter base that tracks whether its view is resumed. It also keeps the bundle handed to it on
 * pause. The onCreate and onDestroy hooks do nothing unless a subclass overrides them.
 */
package com.daltanor.controller.presentation.view.common

import android.os.Bundle
import com.daltanor.common.util.CoroutineContextProvider

abstract class BasePresenter<View : BaseView> constructor(contextProvider: CoroutineContextProvider) :
    com.daltanor.common.view.base.BasePresenter<View>(contextProvider) {

    var deviceEditionId: Int = 0
    private var bundle: Bundle? = null

    var isOnResume: Boolean = false
        protected set

    open fun onCreate() {
    }

    open fun onResume() {
        isOnResume = true
    }

    /**
     * Each call replaces the stored bundle, so calling with no argument clears it to null.
     */
    open fun onPause(bundle: Bundle? = null) {
        this.bundle = bundle
        isOnResume = false
    }

    /**
     * Returns the bundle from the latest onPause, or null if none was passed.
     */
    fun getBundle(): Bundle? {
        return bundle
    }

    open fun onDestroy() {
    }
}
