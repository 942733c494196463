/*
 * Splash screen that attaches itself to its presenter in onCreate, starts the presenter's timed
 * hand-off on each resume and stops it on pause, then opens HomeActivity when the presenter calls
 * back.
 */
package com.daltanor.controller.presentation.view.splash

import android.content.Intent
import android.os.Bundle

import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.HomeActivity
import com.daltanor.controller.presentation.view.common.BaseActivity

import dagger.Lazy

import javax.inject.Inject

class SplashActivity : BaseActivity(), SplashActivityView {

    @Inject
    lateinit var presenter: Lazy<SplashActivityPresenter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.get().let {
            it.attachView(this, lifecycle)

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the background starts the full delay again.
        presenter.get().showHome()
    }

    override fun onPause() {
        presenter.get().onPause()
        super.onPause()
    }

    override fun showHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes the splash from the back stack, so pressing back in HomeActivity does
        // not return here.
        finish()
    }

    override val layoutId = R.layout.activity_splash
}
