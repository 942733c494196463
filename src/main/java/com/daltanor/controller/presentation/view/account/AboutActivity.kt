/*
 * Shows an about screen with a styled toolbar that navigates back, the app's version name, and
 * links to the terms, privacy and open-source pages. onCreate inflates the layout before setting
 * up the toolbar and the info, because both look up views by id in that layout. If reading the
 * version fails, the error is logged and the version text stays as the layout defines it.
 */
package com.daltanor.controller.presentation.view.account

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Space

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.daltanor.controller.R
import com.razerzone.android.ui.utils.LoginUtils

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val title = getString(R.string.about)
        setUpToolbar(title)
        setupInfo()
    }

    private fun setUpToolbar(title: String) {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The shared toolbar layout includes a profile image and a spacer, and this screen hides
        // both.
        findViewById<SimpleDraweeView>(R.id.imgProfile).visibility = View.GONE
        findViewById<Space>(R.id.spacer).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        findViewById<Toolbar>(R.id.toolbar)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.colorLimeGreen))
        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDarkJungleGreen
            )
        )
        // These calls show a back arrow in the action bar, and tapping it arrives in
        // onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Up only finishes this activity, so the user returns to whichever screen opened it.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun setupInfo() {
        try {
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            findViewById<AppCompatTextView>(R.id.tvVersion).text =
                String.format(getString(R.string.version), versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LoginUtils.setUpTermsAndCondition(
            this,
            findViewById(R.id.tvTerms),
            findViewById(R.id.tvPrivacy),
            findViewById(R.id.tvOpenSource),
            "#" + Integer.toHexString(getColor(R.color.colorDarkJungleGreen)),
            "",
            true
        )
    }

}
