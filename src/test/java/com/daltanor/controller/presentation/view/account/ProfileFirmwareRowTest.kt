/*
 * Drives UserProfileActivity's firmware row while SimulatedController is attached and detached. An
 * old version shows Update, which opens DfuActivity with no boot-mode flag. Detaching hides the
 * row. A current version shows Check, which opens nothing. The row changes after the USB events,
 * so each step is polled.
 */
package com.daltanor.controller.presentation.view.account

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivity
import com.daltanor.controller.presentation.view.dfu.DfuActivity
import com.daltanor.controller.usb.SimulatedController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SimulatedController.UsbManagerShadow::class, SimulatedController.ConnectionShadow::class])
class ProfileFirmwareRowTest {

    /**
     * Checks the condition first. Until it holds, the helper fails once 10 s have passed,
     * otherwise sleeps 20 ms and drains the main looper so that UI work posted in the meantime
     * runs before the next check.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Any visibility other than VISIBLE counts as hidden.
     */
    private fun UserProfileActivity.rowShown() = findViewById<View>(R.id.llFirmware).visibility == View.VISIBLE

    /**
     * Views are looked up inside llFirmware so that the same ids in other rows are not matched.
     */
    private fun UserProfileActivity.text(id: Int) =
        findViewById<View>(R.id.llFirmware).findViewById<TextView>(id).text.toString()

    @Test
    fun theRowShowsTheControllerFirmwareAndUpdateOpensTheUpdateScreen() {
        val controller = SimulatedController()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()

        controller.attach(bootMode = false, version = "01.00", permissionGranted = true)
        waitFor("the update") { profile.rowShown() && profile.text(R.id.cvText) == profile.getString(R.string.update) }
        assertEquals(profile.getString(R.string.firmware_no, "01.00"), profile.text(R.id.tvVersion))
        profile.findViewById<View>(R.id.cvBtn).performClick()
        waitFor("the update screen") { shadowOf(profile).peekNextStartedActivity() != null }
        val update = shadowOf(profile).nextStartedActivity
        assertEquals(DfuActivity::class.java.name, update.component?.className)
        // dfu_mode is false because the controller was attached in normal mode.
        assertFalse(update.getBundleExtra("receiveData")!!.getBoolean("dfu_mode"))

        controller.detach()
        waitFor("the row hidden") { !profile.rowShown() }

        // a current firmware offers a check, which reads the version again and opens nothing
        controller.attach(bootMode = false, version = "02.70", permissionGranted = true)
        waitFor("the new version") { profile.rowShown() && profile.text(R.id.tvVersion) == profile.getString(R.string.firmware_no, "02.70") }
        assertEquals(profile.getString(R.string.check), profile.text(R.id.cvText))
        profile.findViewById<View>(R.id.cvBtn).performClick()
        // Nothing is expected to happen, so there is no condition to poll: a fixed wait and one
        // drain of the looper, then no started activity must be queued.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(profile).nextStartedActivity)
    }
}
