/*
 * Runs each launcher the way a user would. A catalogue server is started on the port taken from
 * the app's cloud address string, and the simulated controller is attached before the first
 * activity is built. Each screen gets clock time, and every activity it starts is built from the
 * started intent until one starts nothing. The final screen's visible texts and its dialog
 * fragments' texts are then printed, and its decor view is drawn to a PNG. The server is stopped
 * in a finally block, so a failing run does not leave the port bound.
 */
package com.daltanor.controller

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.daltanor.controller.cloud.CloudServer
import com.daltanor.controller.presentation.view.SplashSwitcherActivity
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivity
import com.daltanor.controller.usb.SimulatedController
import java.io.File
import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command, not part of the test run: starts a launcher activity as a user
 * would, with the cloud stand-in serving the catalogue and the simulated controller plugged in,
 * follows the screens it opens past the splash, then prints the screen on show with its visible
 * texts and saves a screenshot as target/start-<launcher>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class StartApp {

    @Test
    fun games() = start(SplashSwitcherActivity::class.java, "games")

    @Test
    fun hub() = start(SplashAppActivity::class.java, "hub")

    private fun start(launcher: Class<out Activity>, name: String) {
        val context = RuntimeEnvironment.getApplication()
        // The port comes from cloud_base_url so the app's own requests reach this server. Feedback
        // is written to a file in the app's cache directory.
        val server = CloudServer.start(HttpUrl.get(context.getString(R.string.cloud_base_url)).port(),
            Paths.get("stubs/test/com/daltanor/controller/cloud/catalogue.tsv"),
            File(context.cacheDir, "feedback.jsonl").toPath())
        SimulatedController().attach(bootMode = false, version = "02.46", permissionGranted = true)
        try {
            var activity: Activity = Robolectric.buildActivity(launcher).setup().get()
            // Each round gives the current screen 3 s of clock time and then follows the intent it
            // started. The loop stops at the first screen that started nothing within that time.
            while (true) {
                settle(3)
                val next = shadowOf(activity).nextStartedActivity ?: break
                @Suppress("UNCHECKED_CAST")
                val screen = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(screen, next).setup().get()
            }
            // Two more seconds let the final screen finish loading before it is read.
            settle(2)
            val root = activity.window.decorView
            println("On screen: ${activity.javaClass.name}")
            texts(root).forEach { println("  $it") }
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<DialogFragment>()?.mapNotNull { it.dialog?.window?.decorView }
                ?.forEach { dialog -> println("  Dialog on top:"); texts(dialog).forEach { println("    $it") } }
            // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap rejects a width
            // or height of zero, so this needs a measured window.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-$name.png")
            // The target directory is resolved against the working directory and created if it is
            // missing.
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }

    /** Runs the screen's clock on by the given seconds, giving its background work real time too. */
    private fun settle(seconds: Int) = repeat(seconds * 10) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    /**
     * Walks depth-first in child order. A hidden view drops its whole subtree, and TextViews with
     * blank text are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
