/*
 * Splash screen. On every resume it asks the presenter to start a two-second timer, and on every
 * pause it cancels that timer, so leaving early prevents navigation. When the timer fires,
 * showHome opens DfuAppActivity.
 */
package com.daltanor.controller.presentation.view.ch.splash

import android.content.Intent
import android.os.Bundle
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.ch.DfuAppActivity
import com.daltanor.controller.presentation.view.common.BaseActivity
import dagger.Lazy
import javax.inject.Inject

class SplashAppActivity : BaseActivity(), SplashAppActivityView{

    @Inject
    lateinit var presenter: Lazy<SplashAppActivityPresenter>

    override val layoutId: Int get() {
        return R.layout.activity_splash_v2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.get().attachView(this, lifecycle)

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen restarts the full delay.
        presenter.get().showHome()

    }

    override fun onPause() {
        // Cancels the delay before the activity pauses, so a pending job cannot navigate away from
        // a paused screen.
        presenter.get().onPause()
        super.onPause()
    }

    override fun showHome() {

            val homeIntent = Intent(this, DfuAppActivity::class.java)
            startActivity(homeIntent)

            // Finishing removes the splash screen from the back stack, so Back from the home
            // screen does not return here.
            finish()

    }
}
