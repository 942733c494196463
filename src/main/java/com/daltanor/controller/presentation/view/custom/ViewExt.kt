package com.daltanor.controller.presentation.view.custom

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Walks up from this view. It returns the first CoordinatorLayout, else the activity content
 * FrameLayout, else the outermost FrameLayout passed. A null receiver or no FrameLayout gives
 * null.
 */
fun View?.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    do {
        if (view is CoordinatorLayout) {
            // We've found a CoordinatorLayout, use it
            return view
        } else if (view is FrameLayout) {
            if (view.id == android.R.id.content) {
                // If we've hit the decor content view, then we didn't find a CoL in the
                // hierarchy, so use it.
                return view
            } else {
                // It's not the content view but we'll use it as our fallback
                fallback = view
            }
        }

        if (view != null) {
            // Else, we will loop and crawl up the view hierarchy and try to find a parent
            val parent = view.parent
            // The root's parent is a ViewParent that isn't a View, so the walk stops there.
            view = if (parent is View) parent else null
        }
    } while (view != null)

    // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
    return fallback
}

/**
 * A null callback still installs the debouncing listener, and clicks then do nothing.
 */
fun View.setSingleOnClickListener(onSingleClick: ((View) -> Unit)?): Unit =
    setOnClickListener(SingleClickListener { onSingleClick?.invoke(it) })

/**
 * Top of the visible window frame. It equals the status bar height only when the window is laid
 * out below the status bar.
 */
fun Activity.getStatusBarHeight(): Int {
    val r = Rect();
    window.decorView.getWindowVisibleDisplayFrame(r);
    return r.top
}

fun hideKeyboard(activity: Activity) {
    val imm: InputMethodManager =
        activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view: View? = activity.currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(activity)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.getActionBarHeight(): Int {
    //calculate ActionBar height
    val tv = TypedValue()
    var actionBarHeight = 0
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // If the theme doesn't resolve actionBarSize, the result stays 0.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelOffset(
                tv.data,
                resources.displayMetrics
            )
    } else {
        actionBarHeight =
            TypedValue.complexToDimensionPixelOffset(tv.data, resources.displayMetrics)
    }
    return actionBarHeight
}
