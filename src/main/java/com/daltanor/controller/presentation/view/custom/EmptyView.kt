/*
 * Switches a layout inflated into this view between three states: a progress spinner, an
 * empty-content message, and hidden. Each show method turns the container back on and sets every
 * child it uses, so the methods can be called in any order. The show methods first start a fade
 * transition on emptyLayout, so their visibility changes animate. isShowing is the state that
 * isVisible() reports, set by the show methods and cleared by the hide methods.
 */
package com.daltanor.controller.presentation.view.custom

import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.controller.R

class EmptyView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_empty_content, this)
    }

    /**
     * This flag, not the real view visibility, is what isVisible() returns; hideProgress clears it
     * even when the container stays on screen.
     */
    private var isShowing = false

    /**
     * Reads the spinner itself, so this stays true after a hide() call, which leaves the children
     * as they were.
     */
    fun isShowingProgress(): Boolean {
        return findViewById<DottedProgressBar>(R.id.dottedCircle).visibility == View.VISIBLE
    }

    fun isVisible(): Boolean {
        return isShowing
    }

    fun showProgress() {
        isShowing = true
        // Must run before the visibility changes below, because the transition records the current
        // state and then fades in whatever changes within emptyLayout.
        TransitionManager.beginDelayedTransition(
            findViewById<ConstraintLayout>(R.id.emptyLayout),
            Fade()
        )
        // The whole view is turned back on because hide() and hideProgress(false) set it to GONE.
        visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        findViewById<DottedProgressBar>(R.id.dottedCircle).visibility = View.VISIBLE
        // Every empty-state child is hidden, the launcher-only ones included, so only the spinner
        // shows.
        findViewById<AppCompatTextView>(R.id.tvEmptyTitle).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.emptyImage).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvOr).visibility = View.GONE
        findViewById<View>(R.id.lineLeft).visibility = View.GONE
        findViewById<View>(R.id.lineRight).visibility = View.GONE
        findViewById<CardView>(R.id.cvAddManually).visibility = View.GONE
    }

    fun hideProgress(isProgressOnly: Boolean) {
        isShowing = false
        // With true only the spinner goes away, and the container and any content under it stay
        // visible.
        if (isProgressOnly) {
            findViewById<DottedProgressBar>(R.id.dottedCircle).visibility = View.GONE
        } else {
            findViewById<DottedProgressBar>(R.id.dottedCircle).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.emptyImage).visibility = View.GONE
            visibility = View.GONE
        }
    }

    /**
     * icon is a drawable resource id passed to setImageResource. With fromLauncher left false, the
     * divider and the add-manually card are hidden.
     */
    fun showEmptyView(
        icon: Int,
        title: String,
        message: String,
        fromLauncher: Boolean = false
    ) {
        isShowing = true
        TransitionManager.beginDelayedTransition(
            findViewById<ConstraintLayout>(R.id.emptyLayout),
            Fade()
        )
        visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        // Clears a spinner left by an earlier showProgress call.
        findViewById<DottedProgressBar>(R.id.dottedCircle).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.emptyImage).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.emptyImage).setImageResource(icon)
        findViewById<AppCompatTextView>(R.id.tvEmptyTitle).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvEmptyTitle).text = title
        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).text = message
        // The "or" divider and the add-manually card show only for the launcher.
        val launcherVisibility = if (fromLauncher) View.VISIBLE else View.GONE
        findViewById<AppCompatTextView>(R.id.tvOr).visibility = launcherVisibility
        findViewById<View>(R.id.lineLeft).visibility = launcherVisibility
        findViewById<View>(R.id.lineRight).visibility = launcherVisibility
        findViewById<CardView>(R.id.cvAddManually).visibility = launcherVisibility
    }

    /**
     * No transition here, so hiding is immediate. Children keep their visibility until the next
     * show call resets them.
     */
    fun hide() {
        isShowing = false
        findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.GONE
        visibility = View.GONE
    }
}
