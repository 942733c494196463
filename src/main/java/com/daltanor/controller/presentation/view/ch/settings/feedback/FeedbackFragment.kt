/*
 * Shows the feedback entry in one of two states, set through onFeedbackLocked and
 * onFeedbackUnlocked. Once the view exists, the fragment attaches itself to the lazily injected
 * presenter, then calls onCreate and init. When unlocked, the card opens FeedbackActivity for a
 * result. When locked, the card only shows an alert. If that activity returns canceled with this
 * fragment's request code, the presenter records the feedback sent time.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.common.BaseFragment
import com.daltanor.controller.presentation.view.custom.AlertDialogV2
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener

import dagger.Lazy

import javax.inject.Inject

/**
 * @see FeedbackFragmentPresenter
 */
class FeedbackFragment : BaseFragment<FeedbackFragment.FeedbackFragmentListener>(),
        FeedbackFragmentView {

    /**
     * Connection changes do not alter this screen, so both device callbacks are left empty.
     */
    override fun onDeviceConnected() {

    }

    override fun onDeviceDisconnected() {

    }

    interface FeedbackFragmentListener : BaseFragmentListener {

    }

    /**
     * Resolved on the first get(), after which dagger.Lazy returns the same instance: the
     * ViewModel provided by FeedbackFragmentModule.
     */
    @Inject
    lateinit var presenter: Lazy<FeedbackFragmentPresenter>

    override val layoutId: Int
        get() = R.layout.fragment_feedback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before onCreate and init so that any callback they trigger already
        // has this fragment to reach.
        presenter.get().run {
            attachView(this@FeedbackFragment, lifecycle)
            onCreate()
            init()
        }

        

    }

    private fun showSendMessageLockedAlert() {
        // An OK-only notice without text input, added to the child fragment manager under the
        // dialog class name.
        val alertBox = AlertDialogV2.newInstance(
            getString(R.string.feedback_locked),
            getString(R.string.feedback_lock_msg)
        )
        alertBox.setPositiveText(
            getString(R.string.ok)
        )
            .showNegativeButton(false)
            .setPositiveButtonBgColor(R.color.colorLimeGreen)
            .setPositiveButtonTextColor(R.color.colorDarkJungleGreen)
            .showEditText(false)
            .setTitleColor(R.color.colorDarkJungleGreen_26)
            .setMessageColor(R.color.colorManatee_9d)
            .setBgColor(R.color.colorWhite)
            .show(
                childFragmentManager, AlertDialogV2::class.java.name
            )
    }

    /**
     * Method called when results from activity come
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_CANCELED paired with FEEDBACK_REQUEST reaches the presenter; every other
        // result or request code is ignored.
        when (resultCode) {
            Activity.RESULT_CANCELED ->
                when (requestCode) {
                    FEEDBACK_REQUEST -> {
                        presenter.get().setFeedBackSentTime()
                    }
                }
        }
    }

    /**
     * Shows the locked feedback state; tapping the button shows the locked alert
     */
    override fun onFeedbackLocked() {
        // Both state methods rewrite the same message, label and click listener, so the last one
        // called decides what the screen shows; requireView throws if the view is gone.
        requireView().findViewById<MaterialTextView>(R.id.tvFeedBackMsg).text =
            getString(R.string.feedback_thank_you)
        requireView().findViewById<AppCompatTextView>(R.id.tvGiveFeedback).text =
            getString(R.string.give_more_feedback)
        requireView().findViewById<MaterialCardView>(R.id.btAddFeedback).setSingleOnClickListener {
            showSendMessageLockedAlert()
        }
    }

    /**
     * Shows the unlocked feedback state; tapping the button opens [FeedbackActivity]
     */
    override fun onFeedbackUnlocked() {
        requireView().findViewById<MaterialTextView>(R.id.tvFeedBackMsg).text =
            getString(R.string.feedback_req_msg)
        requireView().findViewById<AppCompatTextView>(R.id.tvGiveFeedback).text =
            getString(R.string.give_feedback)
        requireView().findViewById<MaterialCardView>(R.id.btAddFeedback).setSingleOnClickListener {

            val intent = Intent(requireContext(), FeedbackActivity::class.java)
            startActivityForResult(intent, FEEDBACK_REQUEST)
        }
    }

    companion object {

        /**
         * Request code used both to launch FeedbackActivity and to match its result in
         * onActivityResult.
         */
        private const val FEEDBACK_REQUEST = 100

    }

}
