package com.daltanor.controller.presentation.view.ch.dfu

import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DfuAppProgressActivityPresenter(
    val deviceInteractor: DeviceInteractor
) : BasePresenter<DfuAppProgressActivityView>() {

    private lateinit var connectJob: Job

    private lateinit var deviceAttachStateJob: Job

    fun connect() {
        // A previous connection attempt is replaced by the new one
        if (::connectJob.isInitialized) connectJob.cancel()
        connectJob = launch {
            // When already connected, the view gets no callback and connect() is skipped.
            if (deviceInteractor.isConnected()) return@launch
            Timber.i("[init] Device >> not connected!")
            withContext(Dispatchers.Main) {
                view()?.onDeviceDisconnected()
            }
            deviceInteractor.connect()
        }
    }

    fun deviceAttachStateListener() {
        // Only one listener job runs, so each attach event is handled once.
        if (::deviceAttachStateJob.isInitialized) deviceAttachStateJob.cancel()
        deviceAttachStateJob = launch {
            // consumeEach cancels the channel when this job is cancelled; every event, whatever
            // its value, hides the DFU-ready UI and dismisses the dialog.
            deviceInteractor.deviceAttachStateChannel().consumeEach {
                withContext(Dispatchers.Main) {
                    view()?.onHideDfuReadyUI()
                }
                withContext(Dispatchers.Main) {
                    dismissDialog()
                }
            }
        }
    }
}
