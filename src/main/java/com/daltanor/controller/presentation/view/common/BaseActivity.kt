/*
 * Base for the app's activities. On creation it runs Dagger injection and logs the screen density.
 * It satisfies BaseActivityView by finishing through ActivityCompat.
 */
package com.daltanor.controller.presentation.view.common

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.core.app.ActivityCompat
import com.daltanor.controller.presentation.view.custom.CustomAlertDialog
import dagger.android.AndroidInjection
import timber.log.Timber

abstract class BaseActivity : com.daltanor.common.view.base.BaseActivity(),
    BaseActivityView {

    private var customDialog: CustomAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        val metrics: DisplayMetrics = resources.displayMetrics
        // Both density values are logged at error level on every creation.
        Timber.e("density  " + metrics.density)
        Timber.e("density dpi " + metrics.densityDpi)
    }

    override fun finishActivity() {
        // Plays the activity's exit transition when one is set; otherwise the activity simply
        // finishes.
        ActivityCompat.finishAfterTransition(this)
    }
}
