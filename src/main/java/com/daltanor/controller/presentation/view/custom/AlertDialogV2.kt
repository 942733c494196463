/*
 * A dialog fragment that shows an optional title, an HTML message, an optional text field and two
 * card buttons, or, in chooser mode, two options that the user confirms by holding. Callers create
 * it with newInstance, which puts title and message in the arguments, then call chained setters
 * that only store fields. onViewCreated reads those fields once and applies them to the inflated
 * layout, so the setters must run before the view is created. A button tap dismisses the dialog
 * and then calls the stored callback. In chooser mode, a touch or a gamepad key held on one option
 * fills its progress bar to 100 over 1500 ms, after which the dialog closes and reports the choice
 * through isForAndroid.
 */
package com.daltanor.controller.presentation.view.custom

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.card.MaterialCardView
import com.daltanor.controller.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class AlertDialogV2 : DialogFragment() {
    companion object {
        const val DEFAULT = "default"

        /**
         * The title defaults to "", and a null or blank title is hidden in onViewCreated. The
         * style is set here, before the fragment is shown.
         */
        fun newInstance(title: String? = "", message: String): AlertDialogV2 {
            return AlertDialogV2().apply {
                val b = Bundle()
                b.putString(KEY_TITLE, title)
                b.putString(KEY_MSG, message)
                arguments = b
                setStyle(STYLE_NORMAL, R.style.AlertDialog)
            }
        }

        private const val KEY_TITLE = "title"
        private const val KEY_MSG = "message"
    }

    /**
     * When true, onViewCreated enables the positive button only while the field holds a valid
     * email address.
     */
    private var validateEditTextForEmail: Boolean = false
    /**
     * This and the other color fields hold color resource ids, resolved with
     * ContextCompat.getColor. Null leaves the layout's own color.
     */
    private var positiveButtonTextColor: Int? = null
    private var negativeButtonTextColor: Int? = null
    private var positiveButtonBgColor: Int? = null
    private var negativeButtonBgColor: Int? = null
    private var alertBgColor: Int? = null
    private var titleColor: Int? = null
    private var messageColor: Int? = null
    private var isEditionChooser: Boolean = false
    /**
     * The one animation driving a progress bar. setProgressTouch cancels it before starting a new
     * one.
     */
    private var animator: ValueAnimator? = null
    private var onAlertDialogPositiveClick: ((editTextValue: String) -> Unit)? = null
    private var onAlertDialogNegativeClick: (() -> Unit)? = null
    /**
     * Called only from onCancel, so a dismissal through either button does not trigger it.
     */
    var onAlertDialogDismiss: (() -> Unit)? = null
    private var onEditionChooserListener: ((isForAndroidEdition: Boolean) -> Unit)? = null
    private var title: String? = ""
    private var message: String? = ""
    /**
     * Prefill for the text field. The positive click handler reads the field's current text
     * instead.
     */
    private var editTextValue = ""
    private var negativeButtonText = ""
    private var positiveButtonText = ""
    private var negativeButtonVisibility = View.VISIBLE
    private var positiveButtonVisibility = View.VISIBLE
    private var editTextVisibility = View.GONE
    private var dialogType = DEFAULT
    /**
     * startTime and endTime are key or touch event times in milliseconds: the start of the hold
     * and the latest key event. They are compared against 1500.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * True while a gamepad hold is in progress, so repeated key events do not restart the fill.
     * checkControllerTimeOut clears it.
     */
    private var touchDownStarted = false
    private var goneFlag = false
    /**
     * Bar of the option currently held. The key path, the touch path and both runnables share it.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Which option the current hold targets. It is passed to onEditionChooserListener once a bar
     * reaches 100.
     */
    internal var isForAndroid = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.layout_alert_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setKeyListener(view)

        // Title and message are read again from the arguments each time the view is created.
        title = arguments?.getString(KEY_TITLE)
        message = arguments?.getString(KEY_MSG)

        // A GONE view collapses in ConstraintLayout, so tying the message top to the title bottom
        // with margin 0 moves the message up into the title's place.
        if (title.isNullOrBlank()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvTitle).visibility =
                View.GONE
            ConstraintSet().run {
                clone(requireView().findViewById<ConstraintLayout>(R.id.alertLayout))
                connect(
                    requireView().findViewById<AppCompatTextView>(R.id.tvMessage).id,
                    ConstraintSet.TOP,
                    requireView().findViewById<AppCompatTextView>(R.id.tvTitle).id,
                    ConstraintSet.BOTTOM,
                    0
                )
                applyTo(requireView().findViewById(R.id.alertLayout))
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = title
            requireView().findViewById<AppCompatTextView>(R.id.tvTitle).visibility =
                View.VISIBLE
        }

        // The message is parsed as HTML in legacy mode, so markup such as bold tags is rendered
        // rather than shown as text.
        requireView().findViewById<AppCompatTextView>(R.id.tvMessage).text =
            Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        // An empty label keeps the text from the layout.
        if (negativeButtonText.isNotEmpty())
            requireView().findViewById<AppCompatTextView>(R.id.tvNegative).text = negativeButtonText
        if (positiveButtonText.isNotEmpty())
            requireView().findViewById<AppCompatTextView>(R.id.tvPositive).text = positiveButtonText
        if (positiveButtonBgColor != null) {
            requireView().findViewById<MaterialCardView>(R.id.cvPositive)
                .setCardBackgroundColor(ContextCompat.getColor(context!!, positiveButtonBgColor!!))
        }
        if (negativeButtonBgColor != null) {
            requireView().findViewById<MaterialCardView>(R.id.cvNegative)
                .setCardBackgroundColor(ContextCompat.getColor(context!!, negativeButtonBgColor!!))
        }
        if (positiveButtonTextColor != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPositive)
                .setTextColor(ContextCompat.getColor(context!!, positiveButtonTextColor!!))
        }
        if (negativeButtonTextColor != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvNegative)
                .setTextColor(ContextCompat.getColor(context!!, negativeButtonTextColor!!))
        }
        if (titleColor != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvTitle)
                .setTextColor(ContextCompat.getColor(context!!, titleColor!!))
        }
        if (messageColor != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvMessage)
                .setTextColor(ContextCompat.getColor(context!!, messageColor!!))
        }
        if (alertBgColor != null) {
            requireView().findViewById<CardView>(R.id.cardView)
                .setCardBackgroundColor(ContextCompat.getColor(context!!, alertBgColor!!))
        }
        requireView().findViewById<MaterialCardView>(R.id.cvNegative).visibility =
            negativeButtonVisibility
        requireView().findViewById<MaterialCardView>(R.id.cvPositive).visibility =
            positiveButtonVisibility
        // With the negative button hidden, the view btOk gets 50% of the width and back or outside
        // touches no longer cancel the dialog. The user must use the remaining button.
        if (negativeButtonVisibility == View.GONE) {
            ConstraintSet().run {
                clone(requireView().findViewById<ConstraintLayout>(R.id.alertLayout))
                constrainPercentWidth(R.id.btOk, .5f)
                applyTo(requireView().findViewById(R.id.alertLayout))
            }
            isCancelable = false
        }
        if (positiveButtonVisibility == View.GONE) {
            ConstraintSet().run {
                clone(requireView().findViewById<ConstraintLayout>(R.id.alertLayout))
                constrainPercentWidth(R.id.btCancel, .5f)
                applyTo(requireView().findViewById(R.id.alertLayout))
            }
            isCancelable = false
        }
        // Dismissal happens before the callback, so the callback runs with the dialog already
        // closing.
        requireView().findViewById<MaterialCardView>(R.id.cvNegative).setSingleOnClickListener {
            dismiss()
            onAlertDialogNegativeClick?.invoke()
        }
        requireView().findViewById<MaterialCardView>(R.id.cvPositive).setSingleOnClickListener {
            dismiss()
            // This local shadows the field. It holds the field's current text, or "" when the
            // field is hidden.
            val editTextValue = getEditTextValue()
            onAlertDialogPositiveClick?.invoke(editTextValue)
        }
        requireView().findViewById<AppCompatEditText>(R.id.etValue).visibility = editTextVisibility
        // The prefilled value is set before the email watcher is attached, which checks it first,
        // so a prefilled valid address enables the positive button.
        if (editTextVisibility == View.VISIBLE) {
            requireView().findViewById<AppCompatEditText>(R.id.etValue)
                ?.setText(editTextValue)
        }
        // This returns at once unless email validation was requested.
        onEditTextChanged()
        // Chooser mode overrides every button and field visibility set above, whatever the setters
        // asked for.
        if (isEditionChooser) {
            requireView().findViewById<AppCompatEditText>(R.id.etValue).visibility = View.GONE
            requireView().findViewById<MaterialCardView>(R.id.cvPositive).visibility = View.GONE
            requireView().findViewById<MaterialCardView>(R.id.cvNegative).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clForAndroid).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clForXBox).visibility = View.VISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.clForAndroid)
            .setOnTouchListener(onLongPress)
        requireView().findViewById<ConstraintLayout>(R.id.clForXBox).setOnTouchListener(onLongPress)

    }

    // Gamepad A / thumb buttons held on a focused edition option emulate a long press
    private fun setKeyListener(view: View) {
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, keycode: Int, event: KeyEvent?): Boolean {

                Timber.i("[onKeyDown} $keycode event ${event?.keyCode}")

                if ((event?.keyCode == KeyEvent.KEYCODE_BUTTON_A || event?.keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR || event?.keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL)) {
                    // If neither option has focus, the key is not consumed and the dialog handles
                    // it normally.
                    if (!requireView().findViewById<ConstraintLayout>(R.id.clForAndroid).isFocused && !requireView().findViewById<ConstraintLayout>(
                            R.id.clForXBox
                        ).isFocused
                    ) {
                        return false
                    }
                    // Only the first event of a hold picks the bar by focus and starts the fill.
                    // Later repeats skip this block.
                    if (!touchDownStarted) {
                        if (requireView().findViewById<ConstraintLayout>(R.id.clForAndroid).isFocused) {
                            progressBar = view.findViewById(R.id.progressForAndroid)
                            isForAndroid = true
                        }
                        if (requireView().findViewById<ConstraintLayout>(R.id.clForXBox).isFocused) {
                            progressBar = view.findViewById(R.id.progressForXBox)
                            isForAndroid = false
                        }

                        if (progressBar != null) {
                            touchDownStarted = true
                            startTime = event!!.eventTime
                            // A zero delay runs mLongPressed on the next pass of the handler's
                            // looper.
                            handler.postDelayed(mLongPressed, 0)
                        }
                    }

                    if (touchDownStarted) {
                        // Gap since the previous key event. On the first event of a hold, endTime
                        // still holds an older value (0 at first), so the gap is large.
                        var diff = event!!.eventTime - endTime
                        endTime = event.eventTime
                        Timber.i("[onKeyDown}  KEYCODE_A $ $startTime  endtime ${event.eventTime}  diff $diff")

                        // Keep the progress running while repeated key events keep arriving
                        if (endTime - startTime < 1500) {
                            // Each event re-arms the timeout to fire after the last gap, at least
                            // 100 ms. For repeats every 50 ms, diff 50 becomes 100, so the reset
                            // fires 100 ms after the key stops repeating. The timeout is re-armed
                            // only during the first 1500 ms of the hold.
                            checkTime.removeCallbacks(checkControllerTimeOut)
                            if (diff <= 100) {
                                diff = 100
                            }
                            checkTime.postDelayed(checkControllerTimeOut, diff)
                        }
                    }

                    Timber.i("[onKeyDown}  KEYCODE_A $ $keycode ${System.currentTimeMillis()}")
                    // Every A or thumb key event is consumed while an option has focus.
                    return true
                }
                return false
            }
        })
    }

    /**
     * Animates the bar linearly from its current progress to toValue over time milliseconds.
     * Cancelling the previous animator also fires that animator's onAnimationEnd, which dismisses
     * only if its bar already reads 100.
     */
    private fun setProgressTouch(progressBar: ProgressBar, toValue: Int, time: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(progressBar.progress, toValue)
        animator?.duration = time
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener { animation ->
            progressBar.progress = animation.animatedValue as Int
            Timber.e("addUpdateListener ${animation.animatedValue}")
        }
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Completion is judged by the bar's value. A fill to 100 that finishes closes the
                // dialog, while a reset to 0 does not.
                if (progressBar.progress == 100) {
                    // On the main thread, where dismiss and the caller's UI work must run.
                    GlobalScope.launch(Dispatchers.Main) {
                        // Waits 10 ms, then dismisses, then reports the chosen option.
                        delay(10)
                        dismiss()
                        onEditionChooserListener?.invoke(isForAndroid)
                    }
                }

            }
        })
        animator?.start()
    }

    /**
     * Runs when key repeats stop arriving. It cancels a pending fill start, clears the hold flag
     * so the next press starts fresh, and animates the bar back to 0 over 100 ms.
     */
    private val checkControllerTimeOut = object : Runnable {
        override fun run() {
            if (progressBar != null) {
                Timber.i("[onKeyDown} [checkControllerTimeOut} ")
                handler.removeCallbacks(mLongPressed)
                touchDownStarted = false
                setProgressTouch(progressBar!!, 0, 100)
            }
        }
    }

    /**
     * Schedules only checkControllerTimeOut, while handler schedules only mLongPressed. Both are
     * bound to the looper of the thread that constructs the fragment.
     */
    private val checkTime = Handler()

    /**
     * This runs on back presses or outside touches, which are disabled when either button is
     * hidden.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Timber.e("cancel cancel")
        onAlertDialogDismiss?.invoke()
    }

    /**
     * The callback is read at click time, so it may be set before or after the dialog is shown.
     */
    fun setOnAlertDialogPositiveClick(listener: ((editTextValue: String) -> Unit)?) {
        onAlertDialogPositiveClick = listener
    }

    fun setOnAlertDialogNegativeClick(listener: (() -> Unit)?) {
        onAlertDialogNegativeClick = listener
    }

    fun setOnEditionChooserListener(listener: ((isForAndroidEdition: Boolean) -> Unit)?) {
        onEditionChooserListener = listener
    }

    /**
     * This builder and the ones below only store values. They take effect the next time
     * onViewCreated runs.
     */
    fun setPositiveText(text: String): AlertDialogV2 {
        positiveButtonText = text
        return this
    }

    fun setNegativeText(text: String): AlertDialogV2 {
        negativeButtonText = text
        return this
    }

    fun showNegativeButton(willShow: Boolean): AlertDialogV2 {
        negativeButtonVisibility = if (willShow) View.VISIBLE else View.GONE
        return this
    }

    fun showPositiveButton(willShow: Boolean): AlertDialogV2 {
        positiveButtonVisibility = if (willShow) View.VISIBLE else View.GONE
        return this
    }

    fun showEditText(willShow: Boolean): AlertDialogV2 {
        editTextVisibility = if (willShow) View.VISIBLE else View.GONE
        return this
    }

    fun dialogType(type: String) {
        dialogType = type
    }

    /**
     * The color setters take color resource ids, not ARGB values.
     */
    fun setPositiveButtonBgColor(color: Int): AlertDialogV2 {
        positiveButtonBgColor = color
        return this
    }

    fun setNegativeButtonBgColor(color: Int): AlertDialogV2 {
        negativeButtonBgColor = color
        return this
    }

    fun setPositiveButtonTextColor(color: Int): AlertDialogV2 {
        positiveButtonTextColor = color
        return this
    }

    fun setNegativeButtonTextColor(color: Int): AlertDialogV2 {
        negativeButtonTextColor = color
        return this
    }

    fun setTitleColor(color: Int): AlertDialogV2 {
        titleColor = color
        return this
    }

    fun setMessageColor(color: Int): AlertDialogV2 {
        messageColor = color
        return this
    }

    fun setBgColor(color: Int): AlertDialogV2 {
        alertBgColor = color
        return this
    }

    /**
     * This also makes the field visible. A later showEditText(false) hides it again, so call order
     * matters.
     */
    fun setEditText(value: String): AlertDialogV2 {
        editTextVisibility = View.VISIBLE
        editTextValue = value
        return this
    }

    fun setForEditionChooser(isForEdition: Boolean): AlertDialogV2 {
        isEditionChooser = isForEdition
        return this
    }

    fun validateEditTextForEmail(validate: Boolean): AlertDialogV2 {
        validateEditTextForEmail = validate
        return this
    }

    /**
     * Checks the current text once, which covers a prefilled value, then re-checks on every
     * change. Each onViewCreated adds another watcher to the new field.
     */
    private fun onEditTextChanged() {
        if (!validateEditTextForEmail)
            return
        enablePositiveButton(isValidEmail(requireView().findViewById<AppCompatEditText>(R.id.etValue)?.text.toString()))
        requireView().findViewById<AppCompatEditText>(R.id.etValue)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Timber.i("[onEditTextChanged - onTextChanged] s: $s")
                enablePositiveButton(isValidEmail(s.toString()))
            }

            override fun afterTextChanged(s: Editable?) {
                Timber.i("[onEditTextChanged - afterTextChanged] s: $s")
            }
        })
    }

    private fun isValidEmail(email: String) =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * A disabled button is dimmed to half opacity and stops taking clicks.
     */
    private fun enablePositiveButton(isEnable: Boolean) {
        requireView().findViewById<MaterialCardView>(R.id.cvPositive)?.let {
            if (isEnable) {
                it.alpha = 1f
                it.isEnabled = true
            } else {
                it.alpha = 0.5f
                it.isEnabled = false
            }
        }
    }

    /**
     * Returns "" while the field is hidden, even if setEditText stored a value.
     */
    fun getEditTextValue() = if (editTextVisibility == View.VISIBLE) {
        requireView().findViewById<AppCompatEditText>(R.id.etValue)
            ?.text.toString()
    } else {
        ""
    }

    /**
     * Makes the dialog card focusable and moves focus onto it, away from the options and buttons.
     */
    fun clearFocus() {
        requireView().findViewById<CardView>(R.id.cardView).isFocusable = true
        requireView().findViewById<CardView>(R.id.cardView).requestFocus()
    }

    /**
     * Only makes the dialog card unfocusable. It does not move focus anywhere.
     */
    fun focus() {
        requireView().findViewById<CardView>(R.id.cardView).isFocusable = false

    }

    private val handler: Handler = Handler()
    /**
     * Starts the fill from the bar's current progress to 100 over 1500 ms.
     */
    private val mLongPressed: Runnable = object : Runnable {
        override fun run() {
            if (progressBar != null) {
                setProgressTouch(progressBar!!, 100, 1500)
            }
        }
    }


    /**
     * Each touch event first zeroes the previously selected bar, then selects the bar inside the
     * touched option.
     */
    private val onLongPress = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            progressBar?.progress = 0
            if (view.id == R.id.clForAndroid) {
                progressBar = view.findViewById(R.id.progressForAndroid)
                isForAndroid = true
            }

            if (view.id == R.id.clForXBox) {
                progressBar = view.findViewById(R.id.progressForXBox)
                isForAndroid = false
            }
            Timber.e(" chroma item " + event.action)
            progressBar?.apply {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startTime = event.eventTime
                        handler.postDelayed(mLongPressed, 0)
                    }
                    MotionEvent.ACTION_UP -> {
                        // Releasing before 1500 ms, for example after a press at 1000 and a
                        // release at 1800 (800 ms), cancels a pending start and drains the bar
                        // over 100 ms. A longer hold performs a click instead.
                        if (event.eventTime - startTime < 1500) {
                            handler.removeCallbacks(mLongPressed)
                            setProgressTouch(this, 0, 100)
                        } else {
                            view.performClick()
                        }
                    }
                    // A cancelled gesture resets the bar the same way as an early release.
                    MotionEvent.ACTION_CANCEL -> {
                        handler.removeCallbacks(mLongPressed)
                        setProgressTouch(this, 0, 100)
                    }
                }

            }
            // Every event is consumed, so the option receives the whole gesture, including the up
            // event.
            return true
        }
    }
}
