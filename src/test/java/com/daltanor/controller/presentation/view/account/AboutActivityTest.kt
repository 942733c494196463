/*
 * Opens the about screen with Robolectric and checks three things: the version text, that the
 * terms and privacy links start WebViewActivity carrying their URL strings, and that the
 * open-source link shows a dialog with the license notice.
 */
package com.daltanor.controller.presentation.view.account

import android.widget.TextView
import com.daltanor.controller.R
import com.razerzone.android.ui.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun aboutShowsTheAppVersionAndItsLinks() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.tvVersion).text.toString())

        // Each link is paired with the string resource its URL comes from. nextStartedActivity
        // removes each intent as it is read, so every pass sees only the intent from its own
        // click.
        for ((link, url) in listOf(R.id.tvTerms to R.string.cux_terms_of_service_url,
                                   R.id.tvPrivacy to R.string.cux_privacy_policy_url)) {
            about.findViewById<TextView>(link).performClick()
            val page = shadowOf(about).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            assertEquals(about.getString(url), page.getStringExtra(WebViewActivity.EXTRA_URL))
        }

        about.findViewById<TextView>(R.id.tvOpenSource).performClick()
        // getLatestAlertDialog returns the dialog that the click has just shown.
        val notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(about.getString(R.string.open_source_software_notice), notice.title)
        assertTrue(notice.message.toString().contains("Apache License 2.0"))
    }
}
