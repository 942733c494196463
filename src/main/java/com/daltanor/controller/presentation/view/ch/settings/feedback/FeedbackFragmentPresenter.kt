/*
 * Decides whether feedback is locked, reading and writing the send time through the
 * shared-preferences repository on the IO dispatcher. Both init and a new send follow the same
 * path: load the stored time, turn elapsed milliseconds into whole days, then switch to the main
 * thread to tell the view. Each launch first cancels the earlier job of the same kind.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.data.common.repository.SharedPrefRepository
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackFragmentPresenter @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val sharedPrefRepository: SharedPrefRepository
) : BasePresenter<FeedbackFragmentView>(contextProvider) {

    /**
     * Zero means no send time is stored, which leaves feedback unlocked.
     */
    private var feedbackSentDateTime = 0L
    private var feedbackSentDays = 0L
    internal var getFeedbackSentTimeJob: Job? = null
    internal var setFeedbackSentTimeJob: Job? = null

    fun init() {
        getFeedBackSentTime()
    }

    fun setFeedBackSentTime() {
        setFeedbackSentTimeJob?.cancel()
        // Stores the current time and then reloads it, so the view locks right after sending.
        setFeedbackSentTimeJob = launch(Dispatchers.IO) {
            sharedPrefRepository.setFeedbackSentTime(System.currentTimeMillis())
            getFeedbackSentDays()
        }
    }

    private fun getFeedBackSentTime() {
        getFeedbackSentTimeJob?.cancel()
        getFeedbackSentTimeJob = launch(Dispatchers.IO) {
            getFeedbackSentDays()
        }
    }

    internal suspend fun getFeedbackSentDays() {
        feedbackSentDateTime = sharedPrefRepository.getFeedbackSentTime()
        // Integer division gives whole days: a send 30 hours ago gives 1 (unlocked), and one 23
        // hours ago gives 0 (locked).
        feedbackSentDays =
            if (feedbackSentDateTime != 0L) (System.currentTimeMillis() - feedbackSentDateTime) / (1000 * 60 * 60 * 24) else 0
        setFeedbackStatus()
    }

    internal suspend fun setFeedbackStatus() {
        withContext(Dispatchers.Main) {
            // Feedback stays locked for one day after it was sent
            if (feedbackSentDateTime != 0L && feedbackSentDays < 1) {
                view()?.onFeedbackLocked()
            } else {
                view()?.onFeedbackUnlocked()
            }
        }
    }
}
