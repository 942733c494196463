/*
 * Receives the presenter's lock state, always called on the main thread.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import com.daltanor.controller.presentation.view.common.BaseView

interface FeedbackFragmentView : BaseView {

    fun onFeedbackLocked()

    fun onFeedbackUnlocked()
}
