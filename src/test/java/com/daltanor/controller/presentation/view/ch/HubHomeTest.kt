/*
 * Checks what the hub home screen shows for a SimulatedController that is installed through the
 * USB shadows: the title, the controller image and the update card. The cases are no controller,
 * an old firmware, the current firmware, a controller in boot mode, and a refused permission on
 * Android 8.1. Each test first picks an edition through HubScreens.chooseEdition, then attaches or
 * detaches the controller and waits on what the user sees. Update screens are read with started(),
 * and the dfu_mode flag in the "receiveData" bundle tells whether the update opens in boot mode.
 */
package com.daltanor.controller.presentation.view.ch

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.MainLooper.waitFor
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.ch.HubScreens.app
import com.daltanor.controller.presentation.view.ch.HubScreens.chooseEdition
import com.daltanor.controller.presentation.view.ch.HubScreens.started
import com.daltanor.controller.presentation.view.ch.HubScreens.text
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivity
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivity
import com.daltanor.controller.usb.SimulatedController
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SimulatedController.UsbManagerShadow::class, SimulatedController.ConnectionShadow::class])
class HubHomeTest {

    /**
     * createdFromResId is the drawable resource the image was made from, so the tests compare it
     * with R.drawable ids.
     */
    private fun DfuAppActivity.image(): Int = shadowOf(findViewById<ImageView>(R.id.ivKishiDevice).drawable).createdFromResId

    /** The title as the user sees it: its text while it is shown. */
    private fun DfuAppActivity.title(): String? =
        findViewById<View>(R.id.tvUpdateTitle).takeIf { it.visibility == View.VISIBLE }?.let { text(this, R.id.tvUpdateTitle) }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private fun DfuAppActivity.updateCardShown() = findViewById<View>(R.id.cvUpdate).visibility == View.VISIBLE

    @Test
    fun homeShowsTheControllerAndItsFirmwareAndTheUpdateCardOpensTheUpdate() {
        val controller = SimulatedController()
        val splash = Robolectric.buildActivity(SplashAppActivity::class.java).setup().get()
        // After two seconds of clock the splash has finished, and the home is built from the
        // intent that the splash started.
        settle(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        val home = Robolectric.buildActivity(DfuAppActivity::class.java, started(DfuAppActivity::class.java)).setup().get()

        chooseEdition(home, android = true)
        waitFor("controller not detected") { home.title() == app.getString(R.string.controller_not_detected) }
        // With the Android edition and no controller, the closed device image shows.
        assertEquals(R.drawable.kishi_device_closed, home.image())

        // Version 01.00 is older than the 2.70 the app offers, so the update card appears.
        controller.attach(bootMode = false, version = "01.00", permissionGranted = true)
        waitFor("the update card") { home.updateCardShown() }
        assertEquals(R.drawable.kishi_device_off, home.image())
        home.findViewById<View>(R.id.cvUpdate).performClick()
        val update = started(DfuAppProgressActivity::class.java)!!
        // The controller was attached in normal mode, so the update opens with dfu_mode false.
        assertFalse(update.getBundleExtra("receiveData")!!.getBoolean("dfu_mode"))

        controller.detach()
        waitFor("controller not detected") { home.title() == app.getString(R.string.controller_not_detected) }
        assertFalse(home.updateCardShown())

        // Version 02.70 matches the latest, so the title reports the latest firmware and no card
        // shows.
        controller.attach(bootMode = false, version = "02.70", permissionGranted = true)
        waitFor("the current firmware") { home.title() == app.getString(R.string.device_has_latest_firmware) }
        assertEquals(R.drawable.kishi_device_opened, home.image())
        assertFalse(home.updateCardShown())
    }

    @Test
    fun aControllerInBootModeGetsTheUsbPermissionAndOpensTheUpdateInBootMode() {
        val controller = SimulatedController()
        val home = Robolectric.buildActivity(DfuAppActivity::class.java).setup().get()
        chooseEdition(home, android = true)

        controller.attach(bootMode = true, version = "01.00")
        lateinit var update: Intent
        // The condition stores the intent in update as soon as it is non-null; no tap is needed,
        // because a boot-mode controller opens the update by itself.
        waitFor("the firmware update screen") { started(DfuAppProgressActivity::class.java)?.let { update = it } != null }
        assertTrue(update.getBundleExtra("receiveData")!!.getBoolean("dfu_mode"))
        // The check is at least one request, since the permission may be asked more than once.
        assertTrue(controller.permissionRequests >= 1)
    }

    /** Android 8.0 and 8.1 read the firmware version only with the user's USB permission. */
    @Test
    fun aRefusedUsbPermissionLeavesTheHomeInThePermissionState() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static field shared by every test in the JVM, so the saved value is
        // restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.O_MR1)
        try {
            // This controller refuses every USB permission request.
            val controller = SimulatedController(grantsPermission = false)
            val home = Robolectric.buildActivity(DfuAppActivity::class.java).setup().get()
            chooseEdition(home, android = false)

            controller.attach(bootMode = false, version = "01.00")
            waitFor("the permission request") { controller.permissionRequests >= 1 }
            // The extra second lets the refusal reach the screen before the test checks that the
            // screen stayed as it was.
            settle(Duration.ofSeconds(1))
            assertEquals(app.getString(R.string.controller_connected), home.title())
            // The Xbox edition uses its own opened image.
            assertEquals(R.drawable.kishi_device_opened_xbox, home.image())
            assertFalse(home.updateCardShown())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
