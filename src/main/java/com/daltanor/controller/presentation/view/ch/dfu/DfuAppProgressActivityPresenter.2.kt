package com.daltanor.controller.presentation.view.ch.dfu

import android.os.Bundle
import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.kishi.data.common.constant.DfuState
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DfuAppProgressActivityPresenter @Inject constructor(
        private val deviceInteractor: DeviceInteractor,
        contextProvider: CoroutineContextProvider
) : BasePresenter<DfuAppProgressActivityView>(contextProvider) {
    var isDfuProgress: Boolean = false
    private var isShowingDialog: Boolean = false
    private var deviceStateJob: Job? = null
    private var deviceAttachStateJob: Job? = null
    private var usbPermissionStateJob: Job? = null
    private var deviceBootModeJob: Job? = null
    private var connectJob: Job? = null
    private var dfuDataStateJob: Job? = null
    private var isDfuDataStateReset: Boolean = false
    private var isDfuCompleted: Boolean = false
    private var isDfuError: Boolean = false
    private var isBootModeOnInit = false
    private var dfuStateProgress = 0f

    override fun onResume() {
        super.onResume()
        // Re-shows the error dialog that was open before the pause, since isShowingDialog stays
        // true until dismissDialog runs.
        if (isShowingDialog) {
            showDfuErrorDialog()
        }
        deviceInteractor.onResume()
    }

    override fun onPause(bundle: Bundle?) {
        super.onPause(bundle)
        deviceInteractor.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListeners()
    }

    private fun registerListeners() {
        deviceStateListener()
        deviceAttachStateListener()
        deviceBootModeListener()
        usbPermissionListener()
        dfuDataStateListener()
    }

    /**
     * Stops all channel consumers so none outlive the presenter.
     */
    private fun unregisterListeners() {
        deviceStateJob?.cancel()
        deviceAttachStateJob?.cancel()
        deviceBootModeJob?.cancel()
        usbPermissionStateJob?.cancel()
        dfuDataStateJob?.cancel()
    }

    /**
     * Listener to update device connection state
     */
    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] DFU >> Registering device state connection...")
        // Cancelling the old job first keeps one consumer per channel when listeners are
        // registered again; the other listeners do the same.
        deviceStateJob?.cancel()
        deviceStateJob = launch {
            deviceEditionId = deviceInteractor.getDeviceEditionId()

            deviceInteractor.getKishiDeviceStateChannel().consumeEach { state ->
                Timber.i("[deviceStateListener] DFU >> device state: $state")
                when (state) {
                    ConnectionState.CONNECTED -> setDeviceMode(false)
                    // A disconnect cancels any reconnect still running.
                    ConnectionState.DISCONNECTED -> connectJob?.cancel()
                }
            }
        }
    }

    /**
     * Listener to request for USB permission
     */
    private fun usbPermissionListener() {
        Timber.i("[usbPermissionListener] DFU >> Registering device USB permission")
        usbPermissionStateJob?.cancel()
        usbPermissionStateJob = launch {
            deviceInteractor.getUsbRequestStateChannel().consumeEach { isGranted ->
                Timber.i("[usbPermissionListener] DFU >> is usb permission granted: $isGranted")
            }
        }

    }

    /**
     * Listener to monitor attachment to usb device
     */
    private fun deviceAttachStateListener() {
        Timber.i("[deviceAttachStateListener] DFU >> Registering device attach state listener")
        deviceAttachStateJob?.cancel()
        deviceAttachStateJob = launch {
            deviceInteractor.getUsbDeviceAttachChannel().consumeEach { isAttached ->
                Timber.i("[attachStateListener] DFU >> Is attached: $isAttached")
            }
        }
    }

    /**
     * Set DFU header subtext
     */
    private suspend fun setDeviceMode(isBoothMode: Boolean) {
        Timber.i("[setDeviceMode] DFU >> device boot mode: $isBoothMode")
        // View callbacks run on the main thread.
        withContext(Dispatchers.Main) {
            if (isBoothMode) {
                view()?.onDeviceBootMode()
            } else {
                view()?.onDeviceNormalMode()
            }
        }
    }

    /**
     * Listener for device boot mode
     */
    private fun deviceBootModeListener() {
        Timber.i("[deviceBoothModeListener] DFU >> Registering device bootloader listener")
        deviceBootModeJob?.cancel()
        deviceBootModeJob = launch {
            deviceInteractor.getUsbDeviceBootModeChannel().consumeEach { isBoothMode ->
                Timber.i("[deviceBoothModeListener] DFU >> booth mode: $isBoothMode")
            }
        }
    }

    /**
     * Listen to Dfu progress and errors
     */
    private fun dfuDataStateListener() {
        Timber.i("[dfuDataStateListener] DFU >> Registering DFU listener")
        dfuDataStateJob?.cancel()
        dfuDataStateJob = launch {
            val deviceEditionId = deviceInteractor.getDeviceEditionId()
            deviceInteractor.getDfuJobStateChannel(deviceEditionId).consumeEach { dfuData ->
                Timber.e("[dfuDataStateListener] DFU >> data: $dfuData")
                when (dfuData.state) {
                    DfuState.NOT_STARTED -> {
                        dfuStateProgress = 0f
                    }
                    // Reports the last stored value, which NOT_STARTED resets to 0.
                    DfuState.START -> {
                        isDfuProgress = true
                        view()?.onProgressUpdate(dfuStateProgress)
                    }
                    DfuState.PROGRESS -> {
                        // Stored so a later START shows the same value instead of jumping.
                        dfuStateProgress = dfuData.progress
                        view()?.onProgressUpdate(dfuStateProgress)
                    }
                    // Any open error dialog is closed on the main thread first, then the completed
                    // state is shown.
                    DfuState.END -> {
                        withContext(Dispatchers.Main) {
                            dismissDialog()
                        }
                        setDfuEnd()
                    }
                    DfuState.ERROR -> {
                        isDfuProgress = false
                        // Only the first ERROR shows the dialog; later errors are ignored until
                        // dismissDialog or setDfuEnd clears isDfuError.
                        if (!isDfuError) {
                            isDfuError = true
                            withContext(Dispatchers.Main) {
                                showDfuErrorDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    fun init(isBoothMode: Boolean) {
        Timber.i("[init] DFU >> init")
        deviceEditionId = deviceInteractor.getDeviceEditionId()
        // A reconnect is started only for an edition id above zero.
        if (deviceEditionId > 0) connect()
        isBootModeOnInit = isBoothMode
        // Listeners are registered after the edition id is read and the reconnect is started.
        launch {
            registerListeners()
        }
    }

    /**
     * Handle view back button press
     */
    fun onBackPressed() {
        // Back is ignored while an update runs; isDfuProgress is set on START and cleared on END
        // or ERROR.
        if (!isDfuProgress) view()?.onDfuClose()
    }

    /**
     * Handle DFU update on click
     */
    fun updateFwOrClose() {
        // After a finished update the button acts as close and resets the flag; otherwise it
        // flashes when USB permission is held, or asks for permission first.
        if (isDfuCompleted) {
            isDfuCompleted = false
            view()?.onDfuClose()
        } else {
            // USB permission check and firmware update run off the main thread.
            launch(Dispatchers.IO) {
                if (deviceInteractor.hasUsbPermission()) {
                    deviceInteractor.updateFirmware()
                } else {
                    deviceInteractor.requestUsbPermission()
                }
            }
        }
    }

    /**
     * Start DFU error dialog
     */
    fun showDfuErrorDialog() {
        isShowingDialog = true
        view()?.onShowDfuErrorDialog()
    }

    /**
     * Dismiss DFU error dialog
     */
    fun dismissDialog() {
        isDfuError = false
        isShowingDialog = false
        view()?.onDismissDialog()
    }

    /**
     * Connect to Kishi
     */
    private fun connect() {
        connectJob?.cancel()
        connectJob = launch(Dispatchers.Default) {
            deviceInteractor.onDeviceReconnect()
        }
    }

    /***
     * Shows finished dfu update
     */
    private fun setDfuEnd() {
        isDfuProgress = false
        // Marks completion so the next updateFwOrClose click closes the screen instead of flashing
        // again.
        isDfuCompleted = true
        isDfuError = false
        view()?.onDfuCompleted()
    }
}
