/*
 * Checks that the settings screen puts a Firmware tab in front of Feedback, FAQ and About while a
 * simulated controller is attached, and drops it again when the controller is detached. The
 * Firmware tab shows the controller's current version and the latest one, and its card opens the
 * firmware update screen. Settings is opened from the right icon in the home header, and its
 * intent is read with started(). The tests wait on the tab titles, because the tab appears and
 * goes some time after each attach and detach.
 */
package com.daltanor.controller.presentation.view.ch

import android.view.View
import android.widget.TextView
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.MainLooper.waitFor
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.ch.HubScreens.app
import com.daltanor.controller.presentation.view.ch.HubScreens.started
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivity
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivity
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragment
import com.daltanor.controller.usb.SimulatedController
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SimulatedController.UsbManagerShadow::class, SimulatedController.ConnectionShadow::class])
class SettingsTest {

    /** Taps closer than a second apart count as one, so the clock starts past the first second. */
    @Before
    fun clock() = settle(Duration.ofSeconds(2))

    /**
     * tabCount is read on each call, so waitFor sees tabs as they are added or removed.
     */
    private fun SettingsActivity.tabs(): List<String> = findViewById<TabLayout>(R.id.tabLayout).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun aFirmwareTabWithCurrentAndLatestVersionIsShownWhileTheControllerIsConnected() {
        val controller = SimulatedController()
        val home = Robolectric.buildActivity(DfuAppActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ivNavRightIcon).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started(SettingsActivity::class.java)).setup().get()
        // Without a controller there is no Firmware tab.
        assertEquals(listOf("Feedback", "FAQ", "About"), settings.tabs())

        controller.attach(bootMode = false, version = "01.00", permissionGranted = true)
        waitFor("the firmware tab") { settings.tabs() == listOf("Firmware", "Feedback", "FAQ", "About") }
        // single() fails if there is no Firmware tab or more than one.
        val firmware = settings.supportFragmentManager.fragments.filterIsInstance<FirmwareFragment>().single()
        fun text(id: Int) = firmware.requireView().findViewById<TextView>(id).text.toString()
        waitFor("the update offer") { firmware.requireView().findViewById<View>(R.id.cvUpdateFw).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.new_firmware_version_available), text(R.id.tvTitle))
        // The controller's version is shown as it reports it, "01.00", while the latest is shown
        // as "2.70", so the two formats differ.
        assertEquals("Current version 01.00", text(R.id.tvMiniNote2))
        assertEquals("Version 2.70", text(R.id.tvMiniNote1))
        firmware.requireView().findViewById<View>(R.id.cvUpdateFw).performClick()
        // started() returns non-null once the card's tap has started the update screen.
        waitFor("the firmware update screen") { started(DfuAppProgressActivity::class.java) != null }

        controller.detach()
        // Detaching removes the tab and leaves the other three in their order.
        waitFor("the firmware tab to go") { settings.tabs() == listOf("Feedback", "FAQ", "About") }
    }
}
