package com.daltanor.controller.presentation.view.ch

import com.daltanor.common.model.ConnectionState
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DfuAppActivityPresenter(
    private val deviceInteractor: DeviceInteractor
) : Presenter<DfuAppActivityView>() {

    private var _isBootMode = false

    private lateinit var connectJob: Job

    private lateinit var deviceAttachStateJob: Job

    fun checkBootMode() {
        launch {
            _isBootMode = deviceInteractor.isBootMode()
            Timber.i("[deviceBootModeListener] DFU >> boot mode: $_isBootMode")
            withContext(Dispatchers.Main) {
                // Boot mode alone is not reported; the edition id must also be above zero.
                if (_isBootMode && deviceInteractor.getDeviceEditionId() > 0) {
                    view?.onDeviceBootMode()
                }
            }
        }
    }

    fun connect() {
        // Cancels any earlier check, so repeated calls, such as each CONNECTED event, leave only
        // one connect job running.
        if (::connectJob.isInitialized) connectJob.cancel()
        connectJob = launch {
            when (deviceInteractor.isConnected()) {
                true -> {
                    withContext(Dispatchers.Main) {
                        view?.onDeviceConnected()
                    }
                    getFwVersion()
                }
                else -> {
                    Timber.i("[init] Device >> not connected!")
                    withContext(Dispatchers.Main) {
                        view?.onDeviceDisconnected()
                    }
                    // The view shows disconnected before the connection attempt starts.
                    deviceInteractor.connect()
                }
            }
        }
    }

    fun deviceAttachStateListener() {
        // Cancelling the earlier listener keeps repeated calls from leaving two listeners running.
        if (::deviceAttachStateJob.isInitialized) deviceAttachStateJob.cancel()
        deviceAttachStateJob = launch {
            // react to the device being attached or detached
            deviceInteractor.deviceAttachState().consumeEach { state ->
                when (state) {
                    // Replaces connectJob but not this listener.
                    ConnectionState.CONNECTED -> connect()
                    ConnectionState.DISCONNECTED -> withContext(Dispatchers.Main) {
                        view?.onDeviceDisconnected()
                    }
                    else -> Unit
                }
            }
        }
    }

}
