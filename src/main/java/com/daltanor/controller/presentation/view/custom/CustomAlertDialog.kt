/*
 * Shows a dialog with a title, an HTML-formatted message and up to two buttons, and reports the
 * outcome through callbacks that each receive the dialog's type string. newInstance stores the
 * title and message in the fragment arguments, and the chainable setters store button text and
 * visibility in fields. onViewCreated reads all of these once and applies them to the inflated
 * layout_alert view, so the setters only take effect if they are called before the view is
 * created. Button clicks dismiss the dialog and then fire a callback. A back press or outside
 * touch goes through onCancel instead.
 */
package com.daltanor.controller.presentation.view.custom

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import com.daltanor.controller.R
import kotlinx.android.synthetic.main.layout_alert.view.*
import timber.log.Timber

class CustomAlertDialog : DialogFragment() {

    companion object {
        const val DEFAULT = "default"
        private const val KEY_TITLE = "title"
        private const val KEY_MSG = "message"

        /**
         * Title and message go into the arguments Bundle, which onViewCreated reads back. Button
         * settings are held only in plain fields, not in the Bundle.
         */
        fun newInstance(title: String, message: String) =
            CustomAlertDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_MSG, message)
                }
                setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialog)
            }
    }

    /**
     * Each holds View.VISIBLE or View.GONE as set by showNegativeButton or showPositiveButton.
     */
    private var cancelVisibility = View.VISIBLE
    private var okVisibility = View.VISIBLE
    private var onAlertDialogPositiveClick: ((type: String) -> Unit)? = null
    /**
     * Fired by the cancel button only. onAlertDialogDismiss is fired from onCancel, which the
     * framework calls on a back press or outside touch, not on the dismiss() that the buttons
     * call.
     */
    var onAlertDialogCancel: ((type: String) -> Unit)? = null
    var onAlertDialogDismiss: ((type: String) -> Unit)? = null

    private var title: String? = ""
    private var message: String? = ""
    /**
     * An empty string leaves the button text that the layout already has.
     */
    private var negativeTxt = ""
    private var positiveTxt = ""
    private var dialogType = DEFAULT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.layout_alert, container, false)

    fun setOnAlertDialogPositiveClick(listener: ((type: String) -> Unit)?) {
        onAlertDialogPositiveClick = listener
    }

    /**
     * Returns the fragment itself, so calls can be chained after newInstance.
     */
    fun setPositiveText(text: String) = apply { positiveTxt = text }

    fun setNegativeText(text: String) = apply { negativeTxt = text }

    fun showNegativeButton(willShow : Boolean) = apply {
        cancelVisibility = if(willShow) View.VISIBLE else View.GONE
    }

    fun showPositiveButton(willShow : Boolean) = apply {
        okVisibility = if(willShow) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the setters above, this returns Unit, so it ends a chain. The value set here is
     * passed to every callback.
     */
    fun dialogType(type: String) {
        dialogType = type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = arguments?.getString(KEY_TITLE)
        message = arguments?.getString(KEY_MSG)

        requireView().tvTitle.text = title
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24. Older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().tvMessage.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        } else {
            requireView().tvMessage.text = Html.fromHtml(message)
        }

        if (negativeTxt.isNotEmpty()) {
            requireView().btCancel.text = negativeTxt
        }

        if (positiveTxt.isNotEmpty()) {
            requireView().btOk.text = positiveTxt
        }

        requireView().btCancel.visibility = cancelVisibility
        requireView().btOk.visibility = okVisibility

        // With one button hidden, the other is widened to 100% of alertLayout's width through a
        // ConstraintSet. The dialog is also made non-cancelable, so a dialog with only OK can be
        // closed only through OK.
        if (cancelVisibility == View.GONE) {
            ConstraintSet().apply {
                clone(requireView().alertLayout)
                constrainPercentWidth(R.id.btOk, 1F)
                applyTo(requireView().alertLayout)
            }
            this.isCancelable = false
        }

        if (okVisibility == View.GONE) {
            ConstraintSet().apply {
                clone(requireView().alertLayout)
                constrainPercentWidth(R.id.btCancel, 1F)
                applyTo(requireView().alertLayout)
            }
            this.isCancelable = false
        }

        // dismiss() runs before the callback, so a callback that shows another dialog does so
        // after this one is already closing.
        requireView().btCancel.setSingleOnClickListener {
            dismiss()
            onAlertDialogCancel?.invoke(dialogType)
        }

        requireView().btOk.setSingleOnClickListener {
            dismiss()
            onAlertDialogPositiveClick?.invoke(dialogType)
        }
    }

    /**
     * Runs only while isCancelable is true, so it never runs when one button has been hidden.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Timber.e("cancel cancel")
        onAlertDialogDismiss?.invoke(dialogType)
    }
}
