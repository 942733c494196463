/*
 * Declares the callbacks a feedback screen's view receives: send success or failure, the confirm
 * dialog with an optional bundle, the error dialog, and dialog dismissal.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import android.os.Bundle

import com.daltanor.controller.presentation.view.common.BaseView

interface FeedbackActivityView : BaseView {

    fun onFeedbackSuccess()

    fun onShowFeedbackConfirmDialog(bundle: Bundle? = null)

    fun onFeedbackSendSuccess()

    fun onFeedbackSendError()

    fun onShowFeedbackErrorDialog()

    fun onDismissDialog()

}
