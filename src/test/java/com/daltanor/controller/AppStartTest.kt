/*
 * Drives both launch paths under Robolectric. For each path it builds the first activity, advances
 * the main looper's clock so delayed starts fire, reads the next started intent and builds that
 * activity from it. The games path runs from the switcher through SplashActivity to HomeActivity
 * and checks tab changes driven by shoulder-button key events. The hub path runs from
 * SplashAppActivity to DfuAppActivity, and the splash must finish itself.
 */
package com.daltanor.controller

import android.view.KeyEvent
import com.daltanor.controller.presentation.view.HomeActivity
import com.daltanor.controller.presentation.view.SplashSwitcherActivity
import com.daltanor.controller.presentation.view.ch.DfuAppActivity
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivity
import com.daltanor.controller.presentation.view.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun gamesFlowOpensHomeWithBothTabs() {
        val switcher = Robolectric.buildActivity(SplashSwitcherActivity::class.java).setup().get()
        // The switcher is expected to have started the splash during setup, with no clock advance
        // needed.
        val splashIntent = shadowOf(switcher).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        // Two seconds of looper time release the splash's delayed start of the home screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val homeIntent = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, homeIntent.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount)
        // KEYCODE_BUTTON_R1 moves the selection from tab 0 to tab 1, and KEYCODE_BUTTON_L1 moves
        // it back.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1))
        assertEquals(1, tabs.selectedTabPosition)
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1))
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun hubFlowOpensTheControllerHome() {
        val splash = Robolectric.buildActivity(SplashAppActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Nothing has started after 1 s but something has after 2 s, so the splash's delay must be
        // more than one second and at most two.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val homeIntent = shadowOf(splash).nextStartedActivity
        assertEquals(DfuAppActivity::class.java.name, homeIntent.component!!.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(DfuAppActivity::class.java, homeIntent).setup().get()
        // isShown on the decor view confirms the home window is attached and visible after setup.
        assertTrue(home.window.decorView.isShown)
    }
}
