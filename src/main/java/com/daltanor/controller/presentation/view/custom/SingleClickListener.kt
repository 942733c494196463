package com.daltanor.controller.presentation.view.custom

import android.os.SystemClock
import android.view.View
import timber.log.Timber

// Click listener that ignores clicks arriving within defaultInterval of the previous one,
// preventing double clicks. Used through View.setSingleOnClickListener.
class SingleClickListener(private val onSingleClick: (View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    private var defaultInterval: Int = 1000 // 1s

    override fun onClick(v: View?) {
        Timber.e("lastTimeClicked $lastTimeClicked  SystemClock ${SystemClock.elapsedRealtime()}")
        // elapsedRealtime is monotonic, so wall-clock changes don't affect the window. Example: a
        // click at 5000 ms is accepted, 5600 is dropped and 6000 is accepted.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            //check if elapsed time has crossed threshold
            //if not, return since we are not yet ready for another click
            return
        }
        // Only accepted clicks restart the window, so dropped clicks don't extend it.
        lastTimeClicked = SystemClock.elapsedRealtime()
        v?.let { onSingleClick(it) }
    }
}
