/*
 * Shows a feedback form whose send action is enabled only while the typed message is not blank,
 * then asks through a dialog for an optional email before the message is sent. User actions go to
 * a lazily created presenter. The activity exposes view methods that show the confirm or error
 * dialog, hide the progress overlay, dismiss the dialog or finish. One dialog at a time is held in
 * customDialog. onPause passes the dialog's email on so that a rebuilt confirm dialog can be
 * prefilled.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.custom.AlertDialogV2
import dagger.Lazy
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_feedback.*
import timber.log.Timber

class FeedbackActivity : BaseActivity(), FeedbackActivityView {

    companion object {
        private const val KEY_FEEDBACK_EMAIL = "KEY_FEEDBACK_EMAIL"
    }

    override val layoutId = R.layout.activity_feedback

    /**
     * dagger.Lazy creates the presenter on the first get(), and every later get() on this field
     * returns that same instance.
     */
    @Inject
    lateinit var presenter: Lazy<FeedbackActivityPresenter>

    /**
     * Latest text from the message field, set in afterTextChanged. Both dialog buttons send this
     * value.
     */
    private var feedbackMessage = ""

    /**
     * Either the confirm dialog or the error dialog. Each show method dismisses the previous one
     * before replacing it.
     */
    private var customDialog: AlertDialogV2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        // Attaches this view and its lifecycle before the presenter's own onCreate runs.
        presenter.get().attachView(this, lifecycle)
        presenter.get().onCreate()
        setupToolbar()
        initUI()
    }

    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
    }

    override fun onPause() {
        super.onPause()
        // Hands the email typed in the dialog to the presenter. onShowFeedbackConfirmDialog
        // prefills the dialog from KEY_FEEDBACK_EMAIL in the bundle it receives. The value is null
        // when no dialog is showing.
        val bundle = Bundle()
        // takeIf skips reading the edit text while the dialog fragment has no view, for example
        // after it has been dismissed, so the value is null then as well.
        bundle.putString(KEY_FEEDBACK_EMAIL, customDialog?.takeIf { it.view != null }?.getEditTextValue())
        presenter.get().onPause(bundle)
    }

    override fun onBackPressed() {
        // Back and the toolbar arrow both report RESULT_OK. A successful send reports 100 instead.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun setupToolbar() {
        layNavLeft.visibility = View.VISIBLE
        ivNavLeftIcon.setImageResource(R.drawable.ic_arrow_left)
        ivNavLeftIcon.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        tvTitle.text = getString(R.string.feedback)
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteSmoke))
        layNavRight.visibility = View.VISIBLE
        ivNavRightIcon.setImageResource(R.drawable.ic_send_message)
        ivNavRightIcon.setOnClickListener { presenter.get().showFeedbackConfirmDialog() }
        tvNavRight.visibility = View.VISIBLE
        tvNavRight.text = getString(R.string.send)
        // Send starts disabled until the message holds some non-blank text.
        enableSendMessage(false)
    }

    private fun initUI() {
        // The multi-line IME flag is set as the raw input type so that the keyboard can still show
        // a Done action for a message that wraps over several lines.
        itFeedBackMsg?.imeOptions = EditorInfo.IME_ACTION_DONE
        itFeedBackMsg?.setRawInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

        itFeedBackMsg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Timber.i("[initUI - onTextChanged] s: $s")
            }

            override fun afterTextChanged(s: Editable?) {
                Timber.i("[initUI - afterTextChanged] s: $s")
                feedbackMessage = s.toString()
                // Whitespace-only text such as "   " counts as empty and keeps send disabled.
                if (feedbackMessage.isNotBlank()) {
                    enableSendMessage(true)
                } else {
                    enableSendMessage(false)
                }
            }
        })
    }

    /**
     * Half alpha gives the disabled look. The icon and its label are always switched together.
     */
    private fun enableSendMessage(isEnable: Boolean) {
        if (isEnable) {
            ivNavRightIcon.alpha = 1.0f
            ivNavRightIcon.isEnabled = true
        } else {
            ivNavRightIcon.alpha = 0.5f
            ivNavRightIcon.isEnabled = false
        }
        if (isEnable) {
            tvNavRight.alpha = 1.0f
            tvNavRight.isEnabled = true
        } else {
            tvNavRight.alpha = 0.5f
            tvNavRight.isEnabled = false
        }
    }

    private fun showProgress() {
        llProgress.visibility = View.VISIBLE
        // Focus moves to the overlay while the request runs.
        llProgress.requestFocus()
    }

    private fun hideProgress() {
        llProgress.visibility = View.GONE
    }

    override fun onDeviceConnected() {
        ivHeaderLogo.setFocusable(View.NOT_FOCUSABLE)
    }

    override fun onDeviceDisconnected() {
        ivHeaderLogo.setFocusable(View.FOCUSABLE)
        ivHeaderLogo.requestFocus()
    }

    override fun onShowFeedbackConfirmDialog(bundle: Bundle?) {
        // Any earlier dialog is dismissed first, so two dialogs never stack.
        customDialog?.dismiss()
        customDialog = null
        customDialog = AlertDialogV2.newInstance(
            getString(R.string.feedback_email),
            getString(R.string.please_provide_an_email_so_that_our_support)
        )
            .setPositiveText(getString(R.string.ok))
            .setNegativeText(getString(R.string.skip))
            .showNegativeButton(true)
            .setPositiveButtonBgColor(R.color.colorLimeGreen)
            .setPositiveButtonTextColor(R.color.colorDarkJungleGreen)
            .setNegativeButtonBgColor(R.color.colorDavyGray)
            .setNegativeButtonTextColor(R.color.colorWhite)
            .setTitleColor(R.color.colorDarkJungleGreen_28)
            .setMessageColor(R.color.colorTaupeGray_93)
            .setBgColor(R.color.colorWhite)
            .setEditText(bundle?.getString(KEY_FEEDBACK_EMAIL) ?: "")
            .validateEditTextForEmail(true)
        customDialog?.setOnAlertDialogPositiveClick { value ->
            onFeedbackConfirmAlertDialogPositiveClick(value)
        }
        customDialog?.setOnAlertDialogNegativeClick {
            onFeedbackConfirmAlertDialogNegativeClick()
        }
        // Not cancelable, so the dialog closes only through OK or Skip.
        customDialog?.isCancelable = false
        customDialog?.show(supportFragmentManager, AlertDialogV2::class.java.name)
    }

    /**
     * value is the email entered in the dialog. It is passed as the first argument to
     * sendFeedback.
     */
    private fun onFeedbackConfirmAlertDialogPositiveClick(value: String) {
        Timber.i(
            "[onFeedbackConfirmAlertDialogPositiveClick] value: $value" +
                    " | message: $feedbackMessage"
        )
        showProgress()
        presenter.get().sendFeedback(value, feedbackMessage)
    }

    private fun onFeedbackConfirmAlertDialogNegativeClick() {
        Timber.i("[onFeedbackConfirmAlertDialogPositiveClick]" + " message: $feedbackMessage")
        showProgress()
        // The named argument leaves the email parameter at its default, so feedback is sent
        // without an address.
        presenter.get().sendFeedback(message = feedbackMessage)
    }

    override fun onShowFeedbackErrorDialog() {
        customDialog?.dismiss()
        customDialog = null
        // The error dialog has only OK and no edit text, so onPause saves null while it is
        // showing.
        customDialog = AlertDialogV2.newInstance(
            getString(R.string.feedback_failed),
            getString(R.string.feedback_failed_msg)
        )
            .setPositiveText(getString(R.string.ok))
            .showNegativeButton(false)
            .setPositiveButtonBgColor(R.color.colorLimeGreen)
            .setPositiveButtonTextColor(R.color.colorDarkJungleGreen)
            .setTitleColor(R.color.colorDarkJungleGreen_28)
            .setMessageColor(R.color.colorTaupeGray_93)
            .setBgColor(R.color.colorWhite)
            .showEditText(false)
        customDialog?.setOnAlertDialogPositiveClick { value ->
            onFeedbackErrorAlertDialogPositiveClick(value)
        }
        customDialog?.isCancelable = false
        customDialog?.show(supportFragmentManager, AlertDialogV2::class.java.name)
    }

    private fun onFeedbackErrorAlertDialogPositiveClick(value: String) {
        Timber.i(
            "[onFeedbackErrorAlertDialogPositiveClick] value: $value" + " | message: $feedbackMessage"
        )
        // Dismissal goes through the presenter. The presenter reaches back through
        // onDismissDialog.
        presenter.get().dismissDialog()
    }

    override fun onDismissDialog() {
        // customDialog is kept after dismiss. onPause then gets null through the takeIf check once
        // the dialog's view is gone.
        customDialog?.let {
            customDialog?.dismiss()
        }
    }

    override fun onFeedbackSendSuccess() {
        presenter.get().feedbackSuccess()
    }

    override fun onFeedbackSendError() {
        Timber.i("[onFeedbackSendError] ERROR")
        hideProgress()
        // Hides the progress overlay before the presenter shows the error dialog, so the user can
        // retry from the form.
        presenter.get().showFeedbackErrorDialog()
    }

    override fun onFeedbackSuccess() {
        Timber.i("[onFeedbackSuccess]")
        hideProgress()
        // Closes the screen with result code 100, unlike the RESULT_OK used for back navigation.
        finishAfterTransition()
        setResult(100)
    }
}
