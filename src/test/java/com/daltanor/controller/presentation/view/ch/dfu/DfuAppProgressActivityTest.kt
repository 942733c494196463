package com.daltanor.controller.presentation.view.ch.dfu

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.daltanor.controller.MainLooper
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.ch.DfuAppActivity
import com.daltanor.controller.presentation.view.custom.AlertDialogV2
import com.daltanor.controller.usb.SimulatedController
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Firmware update of the controller hub: DfuAppActivity opens DfuAppProgressActivity, which updates the simulated controller. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SimulatedController.UsbManagerShadow::class, SimulatedController.ConnectionShadow::class])
class DfuAppProgressActivityTest {

    private fun waitFor(what: String, condition: () -> Boolean) = MainLooper.waitFor(what, Duration.ofSeconds(15),
        step = Duration.ofMillis(10), pause = Duration.ofMillis(10), condition = condition)

    /**
     * The hub with an Android edition chosen shows the update of a controller with an old firmware;
     * its card opens the update screen, which shows the instructions. The user then restarts the
     * controller in update mode, which starts the update.
     */
    private fun openUpdateAndRestartInUpdateMode(controller: SimulatedController, version: String): DfuAppProgressActivity {
        controller.attach(bootMode = false, version = version, permissionGranted = true)
        val hub = Robolectric.buildActivity(DfuAppActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // the choice the edition chooser hands on
        hub.get().presenter.get().setDeviceEdition(true)
        val card = hub.get().requireViewById<View>(R.id.cvUpdate)
        waitFor("the update card") { card.visibility == View.VISIBLE }
        card.performClick()
        waitFor("the update screen to open") { shadowOf(hub.get()).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(hub.get()).nextStartedActivity
        hub.pause().stop()
        val progress = Robolectric.buildActivity(DfuAppProgressActivity::class.java, intent).setup().get()
        waitFor("the instructions") { progress.requireViewById<View>(R.id.groupInstruction).visibility == View.VISIBLE }

        controller.detach()
        controller.attach(bootMode = true, version = version)
        return progress
    }

    private fun firmwareFile(activity: DfuAppProgressActivity, folder: String) = activity.assets.let { assets ->
        assets.open("$folder/" + assets.list(folder)!!.first { it.endsWith(".bin") }).readBytes()
    }

    @Test
    fun theUpdateSendsTheFirmwareToTheControllerAndShowsItsProgressAndCompletion() {
        val controller = SimulatedController(versionAfterUpdate = "12.99")
        val screen = openUpdateAndRestartInUpdateMode(controller, "12.50")
        val progress = screen.requireViewById<TextView>(R.id.textProgress)

        // permission asked and given, then the ready view: the update runs
        waitFor("the progress view") { progress.visibility == View.VISIBLE && screen.requireViewById<View>(R.id.groupInstruction).visibility == View.GONE }
        waitFor("the completion view") { screen.requireViewById<TextView>(R.id.tvBtn).text == screen.getString(R.string.update_complete) }
        assertEquals("100%", progress.text.toString())
        assertArrayEquals(firmwareFile(screen, "dexin"), controller.receivedFirmware)

        // the controller comes back in normal mode: the completion stays, and the button closes
        waitFor("the controller to restart") { controller.device?.productId == SimulatedController.PRODUCT_ID }
        val end = System.currentTimeMillis() + 500
        waitFor("the restart to reach the screen") { System.currentTimeMillis() > end }
        assertEquals(screen.getString(R.string.update_complete), screen.requireViewById<TextView>(R.id.tvBtn).text)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.groupInstruction).visibility)
        screen.requireViewById<View>(R.id.cvUpdate).performClick()
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun aControllerUnpluggedDuringTheUpdateShowsTheError() {
        val controller = SimulatedController()
        val screen = openUpdateAndRestartInUpdateMode(controller, "2.46")
        // the last block is sent and written: the progress stops short of 100 % until the update ends
        val progress = screen.requireViewById<TextView>(R.id.textProgress)
        waitFor("the last block") { progress.text.toString() == screen.getString(R.string.dfu_percentage, 95f) }
        controller.detach()

        waitFor("the error") { screen.supportFragmentManager.findFragmentByTag(AlertDialogV2::class.java.name) != null }
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.groupInstruction).visibility)
        // the header with its back arrow comes back
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.layNavLeft).visibility)
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.tvTitle).visibility)
    }
}
