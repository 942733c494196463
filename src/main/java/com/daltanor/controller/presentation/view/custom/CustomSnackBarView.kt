/*
 * Provides snackbar content: a main message plus either an action button or a close icon, with
 * both taps forwarded to a SetClickListener. showButton and showClose are alternatives, and each
 * one hides the other's control. The content-animation callbacks do nothing, so any movement comes
 * only from the bar around this view.
 */
package com.daltanor.controller.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.snackbar.ContentViewCallback
import com.daltanor.controller.R

class CustomSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    private var clickListener: SetClickListener? = null

    init {
        // Inflates layout_snackbar_custom as children of this ConstraintLayout. Turning off
        // clipToPadding lets children draw into the padding area.
        inflate(context, R.layout.layout_snackbar_custom, this)
        clipToPadding = false
    }

    fun setListener(clickListener: SetClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Hides the close icon but does not set cvBtn's visibility, so the button shows only if it is
     * currently visible.
     */
    fun showButton(text: String, textColor: Int) {
        findViewById<AppCompatImageView>(R.id.ivClose).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.cvText).text = text
        findViewById<AppCompatTextView>(R.id.cvText).setTextColor(textColor)

        // Clicks are ignored until setListener has been called.
        findViewById<CardView>(R.id.cvBtn).setSingleOnClickListener {
            clickListener?.onClick()
        }
    }

    /**
     * Tints the icon's current drawable and hides the action button.
     */
    fun showClose(tintColor: Int) {
        DrawableCompat.setTint(findViewById<AppCompatImageView>(R.id.ivClose).drawable, tintColor)
        findViewById<AppCompatImageView>(R.id.ivClose).visibility = View.VISIBLE
        findViewById<CardView>(R.id.cvBtn).visibility = View.GONE

        // As with the action button, taps do nothing until setListener has been called.
        findViewById<AppCompatImageView>(R.id.ivClose).setSingleOnClickListener {
            clickListener?.onClose()
        }
    }

    fun setText(text: String) {
        findViewById<AppCompatTextView>(R.id.tvMainTxt).text = text
    }

    fun setTextColor(textColor: Int) {
        findViewById<AppCompatTextView>(R.id.tvMainTxt).setTextColor(textColor)
    }

    /**
     * Empty on purpose: the content gets no entry or exit animation of its own.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        return
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        return
    }

    interface SetClickListener {
        fun onClick()
        fun onClose()
    }
}
