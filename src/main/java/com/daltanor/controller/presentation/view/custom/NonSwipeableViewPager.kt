/*
 * A ViewPager that ignores touch and left or right D-pad keys, so the user cannot change pages by
 * swiping or arrow keys. Other keys are dispatched normally.
 */
package com.daltanor.controller.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

/**
 * Usage in layout.xml
 * <com.daltanor.controller.presentation.view.custom.NonSwipeableViewPager
 * android:id="@+id/vpFeeds"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"/>
 *
 * that's it!!!
 */
class NonSwipeableViewPager(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Returning false from both touch methods means the pager never takes or consumes a touch,
     * while its children still receive them.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Every key is logged. Left and right are reported as unhandled without calling super, so
     * neither focused children nor the pager's own arrow-key paging see them.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        Timber.i("[onKeyDown}  event ${event?.keyCode}")
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> false
            KeyEvent.KEYCODE_DPAD_RIGHT -> false
            else -> {
                super.dispatchKeyEvent(event)
            }
        }
    }


}
