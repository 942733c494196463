/*
 * Trampoline activity that opens SplashActivity right away and then closes itself.
 */
package com.daltanor.controller.presentation.view

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.splash.SplashActivity

class SplashSwitcherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_switcher)
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing removes this activity from the back stack, so pressing Back on the splash
        // screen does not return here.
        finish()
    }
}
