package com.daltanor.controller.presentation.view.ch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.custom.AlertDialogV2
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps shared by the controller hub tests: the main looper's clock, waits and what a user sees. */
internal object HubScreens {

    val app get() = RuntimeEnvironment.getApplication()

    fun settle(time: Duration = Duration.ofMillis(50)) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /** Runs the main looper until the condition holds; the app's background work runs meanwhile. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            settle()
        }
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    fun dialog(activity: FragmentActivity): AlertDialogV2? =
        activity.supportFragmentManager.findFragmentByTag(AlertDialogV2::class.java.name) as AlertDialogV2?

    /** The edition chooser picks an edition only when its option is held down for 1.5 s. */
    fun chooseEdition(home: DfuAppActivity, android: Boolean) {
        waitFor("the edition chooser") { dialog(home)?.view != null }
        val option = dialog(home)!!.requireView().findViewById<View>(if (android) R.id.clForAndroid else R.id.clForXBox)
        val down = SystemClock.uptimeMillis()
        option.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        settle(Duration.ofMillis(1600))
        waitFor("the edition chooser to close") { dialog(home)?.isAdded != true }
    }

    /** The activity the app started last of the given class, or null. */
    fun started(type: Class<*>): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .lastOrNull { it.component?.className == type.name }
}
