package com.daltanor.controller.presentation.view.dfu

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.daltanor.controller.MainLooper
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.HomeActivity
import com.daltanor.controller.presentation.view.custom.BottomSheetDialog
import com.daltanor.controller.presentation.view.custom.CustomAlertDialog
import com.daltanor.controller.presentation.view.launcher.LauncherFragment
import com.daltanor.controller.usb.SimulatedController
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Firmware update of the games flow: the launcher opens DfuActivity, which updates the simulated controller. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SimulatedController.UsbManagerShadow::class, SimulatedController.ConnectionShadow::class])
class DfuActivityTest {

    private fun waitFor(what: String, condition: () -> Boolean) = MainLooper.waitFor(what, Duration.ofSeconds(15),
        step = Duration.ofMillis(10), pause = Duration.ofMillis(10), condition = condition)

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun FragmentActivity.launcher() =
        supportFragmentManager.fragments.filterIsInstance<LauncherFragment>().first()

    /** Opens the launcher, then the screen it starts on [open], with the launcher sent to the back. */
    private fun fromLauncher(open: (HomeActivity) -> Unit): DfuActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // the buttons take one tap a second, counted from the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        open(home.get())
        val intent: Intent = shadowOf(home.get()).nextStartedActivity
        home.pause().stop()
        screen = Robolectric.buildActivity(DfuActivity::class.java, intent).setup()
        return screen.get()
    }

    /** The update screen that [fromLauncher] opened. */
    private lateinit var screen: ActivityController<DfuActivity>

    /** The launcher's dialog for a controller in update mode opens the update. */
    private fun fromBootModeDialog() = fromLauncher { home ->
        waitFor("the update-mode dialog") {
            home.launcher().childFragmentManager.findFragmentByTag(CustomAlertDialog::class.java.name) != null
        }
        (home.launcher().childFragmentManager.findFragmentByTag(CustomAlertDialog::class.java.name) as DialogFragment)
            .requireView().requireViewById<View>(R.id.btOk).performClick()
    }

    private fun DfuActivity.awaitReadyView() = waitFor("the ready view") {
        requireViewById<View>(R.id.cvUpdate).isEnabled && requireViewById<View>(R.id.textProgress).visibility == View.VISIBLE
    }

    private fun firmwareFile(activity: DfuActivity, folder: String) = activity.assets.let { assets ->
        assets.open("$folder/" + assets.list(folder)!!.first { it.endsWith(".bin") }).readBytes()
    }

    @Test
    fun theUpdateSendsTheFirmwareToTheControllerInUpdateModeAndShowsItsCompletion() {
        val controller = SimulatedController(versionAfterUpdate = "12.99")
        controller.attach(bootMode = true, version = "12.50")
        val dfu = fromBootModeDialog()
        val progress = dfu.requireViewById<TextView>(R.id.textProgress)
        dfu.awaitReadyView()
        assertEquals("0%", progress.text.toString())

        dfu.requireViewById<View>(R.id.cvUpdate).performClick()
        waitFor("the update to start") { controller.receivedBlocks.isNotEmpty() }
        waitFor("100 %") { progress.text.toString() == "100%" }
        // the controller restarts in normal mode: the completion view shows
        waitFor("the completion view") { dfu.requireViewById<TextView>(R.id.tvBtn).text == dfu.getString(R.string.close) }

        assertEquals(dfu.getString(R.string.dfu_successfully_updated), dfu.requireViewById<TextView>(R.id.tvFirmwareStatus).text.toString())
        assertArrayEquals(firmwareFile(dfu, "dexin"), controller.receivedFirmware)
        dfu.requireViewById<View>(R.id.cvUpdate).performClick()
        assertEquals(true, dfu.isFinishing)
    }

    @Test
    fun aRefusedUsbPermissionShowsTheInstructionsAgainAndSendsNothing() {
        // a controller with an old firmware, plugged in while the launcher shows: its snackbar
        // opens the update (the launcher drops an announcement that comes before it is resumed)
        val controller = SimulatedController(grantsPermission = false)
        val dfu = fromLauncher { home ->
            controller.attach(bootMode = false, version = "12.50")
            waitFor("the firmware snackbar") { home.findViewById<View?>(R.id.cvBtn)?.isShown == true }
            home.requireViewById<View>(R.id.cvBtn).performClick()
        }
        val instructions = dfu.requireViewById<View>(R.id.groupInstruction)
        waitFor("the instructions") { instructions.visibility == View.VISIBLE }
        assertEquals(false, dfu.requireViewById<View>(R.id.cvUpdate).isEnabled)

        // the user restarts the controller in update mode, taps Update and refuses the permission
        controller.detach()
        controller.attach(bootMode = true, version = "12.50")
        waitFor("the update button") { dfu.requireViewById<View>(R.id.cvUpdate).isEnabled }
        dfu.requireViewById<View>(R.id.cvUpdate).performClick()
        waitFor("the permission request") { controller.permissionRequests > 0 }
        val end = System.currentTimeMillis() + 500
        waitFor("the refusal to reach the screen") { System.currentTimeMillis() > end }

        assertEquals(View.VISIBLE, instructions.visibility)
        assertEquals(View.GONE, dfu.requireViewById<View>(R.id.textProgress).visibility)
        assertEquals(0, controller.receivedFirmware.size)
    }

    @Test
    fun aControllerUnpluggedDuringTheUpdateShowsTheError() {
        val controller = SimulatedController()
        controller.attach(bootMode = true, version = "2.46", permissionGranted = true)
        val dfu = fromBootModeDialog()
        dfu.awaitReadyView()
        dfu.requireViewById<View>(R.id.cvUpdate).performClick()
        // the last block is sent and written: the progress stops short of 100 % until the update ends
        val progress = dfu.requireViewById<TextView>(R.id.textProgress)
        waitFor("the last block") { progress.text.toString() == dfu.getString(R.string.dfu_percentage, 95f) }
        controller.detach()

        waitFor("the error") { dfu.supportFragmentManager.fragments.any { it is BottomSheetDialog } }
        val error = dfu.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialog>().first()
        assertEquals(true, error.requireView().texts().contains(dfu.getString(R.string.problem_detected)))

        // the updater's second attempt fails too; then a pause takes the error away, and it
        // shows again when the screen resumes
        waitFor("the second attempt's error") {
            dfu.supportFragmentManager.fragments.any { it is BottomSheetDialog && it !== error }
        }
        screen.pause()
        assertEquals(false, dfu.supportFragmentManager.fragments.any { it is BottomSheetDialog })
        screen.resume()
        waitFor("the error again") { dfu.supportFragmentManager.fragments.any { it is BottomSheetDialog } }
    }
}
