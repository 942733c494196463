/*
 * Presents the feedback screen, passing lifecycle events to the device interactor and turning
 * results into view callbacks. On create it starts a coroutine that reads USB connection states
 * and relays each one to the view on the main thread. On destroy it cancels that job and any
 * pending send. Feedback is sent on the IO dispatcher; the open dialog is then closed and success
 * or error is reported. Two flags remember which dialog is open, so a dialog hidden in onPause
 * appears again in onResume.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback

import android.os.Bundle
import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.domain.interactor.SettingsInteractor
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FeedbackActivityPresenter @Inject constructor(
        private val deviceInteractor: DeviceInteractor,
        private val settingsInteractor: SettingsInteractor,
        coroutineContextProvider: CoroutineContextProvider
) : BasePresenter<FeedbackActivityView>(coroutineContextProvider) {

    /**
     * These flags outlive pause and resume; only feedbackSuccess and dismissDialog clear them, and
     * dismissDialog also runs after every send completes.
     */
    private var isShowingConfirmDialog: Boolean = false
    private var isShowingErrorDialog: Boolean = false

    /**
     * Each job is assigned only when first launched, so every use checks isInitialized, since
     * reading an unassigned lateinit property throws.
     */
    private lateinit var sendFeedbackJob: Job
    private lateinit var deviceStateJob: Job

    override fun onCreate() {
        super.onCreate()
        deviceInteractor.onCreate()
        registerListeners()
    }

    override fun onResume() {
        super.onResume()
        showDialog()
        deviceInteractor.onResume()
    }

    override fun onPause(state: Bundle?) {
        super.onPause(state)
        // This only hides the dialog; the flags stay set, so showDialog in onResume shows it
        // again.
        view()?.onDismissDialog()
        deviceInteractor.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListeners()
    }

    private fun registerListeners() {
        deviceStateListener()
    }

    private fun unregisterListeners() {
        // sendFeedbackJob stays unassigned if no feedback was ever sent.
        if (::sendFeedbackJob.isInitialized) {
            sendFeedbackJob.cancel()
        }
        if (::deviceStateJob.isInitialized) {
            deviceStateJob.cancel()
        }
    }

    fun sendFeedback(email: String = "", message: String) {
        if (::sendFeedbackJob.isInitialized) {
            sendFeedbackJob.cancel()
        }
        // Cancelling first means a superseded request cancelled before it finishes reports
        // nothing; two quick sends normally produce one callback.
        sendFeedbackJob = launch(Dispatchers.IO) {
            val success = settingsInteractor.sendFeedback(email, message)
            // The view callbacks and the flag resets in dismissDialog run on the main thread.
            withContext(Dispatchers.Main) {
                dismissDialog()
                if (success) {
                    view()?.onFeedbackSendSuccess()
                } else {
                    view()?.onFeedbackSendError()
                }
            }
        }
    }

    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] DFU >> Registering device state connection...")
        if (::deviceStateJob.isInitialized) {
            deviceStateJob.cancel()
        }
        deviceStateJob = launch {
            // consumeEach cancels the channel when this loop ends, including when
            // unregisterListeners cancels the job.
            deviceInteractor.usbDeviceStateChannel.consumeEach { state: ConnectionState ->
                when (state) {
                    ConnectionState.CONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")
                        withContext(Dispatchers.Main) {
                            view()?.onDeviceConnected()
                        }
                    }
                    ConnectionState.DISCONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")
                        withContext(Dispatchers.Main) {
                            view()?.onDeviceDisconnected()
                        }
                    }
                }
            }
        }
    }

    private fun showDialog() {
        // If both flags are set, the confirm dialog wins and the error dialog is not shown.
        if (isShowingConfirmDialog) {
            showFeedbackConfirmDialog()
        } else if (isShowingErrorDialog) {
            showFeedbackErrorDialog()
        }
    }

    fun showFeedbackConfirmDialog() {
        isShowingConfirmDialog = true
        view()?.onShowFeedbackConfirmDialog(getBundle())
    }

    fun showFeedbackErrorDialog() {
        isShowingErrorDialog = true
        view()?.onShowFeedbackErrorDialog()
    }

    /**
     * This clears both flags like dismissDialog, but it notifies success instead of closing the
     * dialog.
     */
    fun feedbackSuccess() {
        isShowingConfirmDialog = false
        isShowingErrorDialog = false
        view()?.onFeedbackSuccess()
    }

    fun dismissDialog() {
        isShowingConfirmDialog = false
        isShowingErrorDialog = false
        view()?.onDismissDialog()
    }

}
