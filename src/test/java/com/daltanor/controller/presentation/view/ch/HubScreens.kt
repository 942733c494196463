package com.daltanor.controller.presentation.view.ch

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.MainLooper.waitFor
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.custom.AlertDialogV2
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps shared by the controller hub tests: what a user sees and does. */
internal object HubScreens {

    val app get() = RuntimeEnvironment.getApplication()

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
