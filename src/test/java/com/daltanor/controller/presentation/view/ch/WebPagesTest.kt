/*
 * Checks the FAQ and About pages of the settings screen. The FAQ page's web view loads faq_url,
 * and About shows version 1.0.0. On About, the terms and privacy links each open a web page screen
 * with a fixed address and title, and the open-source notice opens a text screen with its text.
 * Pages are switched through the ViewPager2 without animation, and loaded addresses are read
 * through the WebView shadow.
 */
package com.daltanor.controller.presentation.view.ch

import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.ch.HubScreens.app
import com.daltanor.controller.presentation.view.ch.HubScreens.started
import com.daltanor.controller.presentation.view.ch.HubScreens.text
import com.daltanor.controller.presentation.view.ch.common.TextViewActivity
import com.daltanor.controller.presentation.view.ch.common.WebViewActivity
import com.daltanor.controller.presentation.view.ch.settings.AboutFragment
import com.daltanor.controller.presentation.view.ch.settings.FAQFragment
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    /**
     * Without a controller the pages are Feedback, FAQ and About, so position 1 is FAQ and
     * position 2 is About.
     */
    private fun SettingsActivity.page(position: Int) {
        // With smoothScroll set to false the switch takes effect at once, and settle then lets the
        // page's fragment be created.
        findViewById<ViewPager2>(R.id.vwPager).setCurrentItem(position, false)
        settle()
    }

    /** Taps the link and returns the web page screen it opens, with the address it loaded. */
    private fun openWebPage(link: View): Pair<WebViewActivity, String?> {
        link.performClick()
        // started() drains the queue and returns the last WebViewActivity start, so each tap is
        // paired with the page it opened.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started(WebViewActivity::class.java)).setup().get()
        // lastLoadedUrl is null if the page loaded nothing, hence the nullable address.
        return page to shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun faqTermsAndPrivacyLoadTheirAddressesAndTheNoticeShowsItsText() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.page(1)
        val faq = settings.supportFragmentManager.fragments.filterIsInstance<FAQFragment>().single()
        assertEquals(app.getString(R.string.faq_url),
            shadowOf(faq.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        settings.page(2)
        // single() fails if the screen holds no AboutFragment or more than one.
        val about = settings.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single().requireView()
        assertEquals("Version 1.0.0", about.findViewById<android.widget.TextView>(R.id.tvVersion).text.toString())
        val (terms, termsUrl) = openWebPage(about.findViewById(R.id.tvTerms))
        assertEquals("https://www.vendor.example/legal/services-and-software-terms-of-use-mobile", termsUrl)
        // Each web page screen shows its own title in the header's center.
        assertEquals(app.getString(R.string.cux_terms_of_service), text(terms, R.id.tvTitleCenter))
        val (privacy, privacyUrl) = openWebPage(about.findViewById(R.id.tvPrivacy))
        assertEquals("https://www.vendor.example/legal/customer-privacy-policy-mobile", privacyUrl)
        assertEquals(app.getString(R.string.cux_privacy_policy), text(privacy, R.id.tvTitleCenter))

        about.findViewById<View>(R.id.tvOpenSource).performClick()
        // The notice opens a separate text screen rather than a web page.
        val notice = Robolectric.buildActivity(TextViewActivity::class.java, started(TextViewActivity::class.java)).setup().get()
        assertEquals(app.getString(R.string.open_source_software_notice), text(notice, R.id.tvTitleCenter))
        // The check only needs the heading to be somewhere in the notice text.
        assertTrue(text(notice, R.id.tvText).contains("Open source software used in this app"))
    }
}
