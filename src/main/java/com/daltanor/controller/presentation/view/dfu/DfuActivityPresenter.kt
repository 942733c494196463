package com.daltanor.controller.presentation.view.dfu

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

class DfuActivityPresenter @Inject constructor(
    private val deviceInteractor: DeviceInteractor,
    contextProvider: CoroutineContextProvider
) : BasePresenter<DfuActivityView>(contextProvider) {
    /**
     * These flags live as long as the presenter, so a later init call sees the state left by
     * earlier DFU updates.
     */
    private var isDfuError: Boolean = false
    private var isShowingDialog: Boolean = false
    private var isDfuProgress: Boolean = false
    private var isDfuCompleted: Boolean = false
    private var isBootModeOnInit: Boolean = false

    private var isDfuDataStateReset: Boolean = false
    private var dfuStateProgress: Float = 0f

    private lateinit var deviceStateJob: Job
    internal lateinit var deviceAttachStateJob: Job
    private lateinit var deviceBootModeJob: Job
    private lateinit var usbPermissionStateJob: Job
    private lateinit var dfuDataStateJob: Job

    override fun onResume() {
        super.onResume()
        if (isShowingDialog) {
            showDfuErrorDialog()
        }
        deviceInteractor.onResume()
    }

    override fun onPause(bundle: Bundle?) {
        super.onPause(bundle)
        // Dismissing also clears isDfuError.
        dismissDialog()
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
     * Guards are needed because onDestroy can run before init ever launched these jobs.
     */
    private fun unregisterListeners() {
        if (this::deviceStateJob.isInitialized) deviceStateJob.cancel()
        if (this::deviceAttachStateJob.isInitialized) deviceAttachStateJob.cancel()
        if (this::deviceBootModeJob.isInitialized) deviceBootModeJob.cancel()
        if (this::usbPermissionStateJob.isInitialized) usbPermissionStateJob.cancel()
        if (this::dfuDataStateJob.isInitialized) dfuDataStateJob.cancel()
    }

    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] DFU >> Registering device state connection...")
        // Cancelling the previous consumer first keeps repeated init calls from leaving two
        // collectors on one channel.
        if (this::deviceStateJob.isInitialized) deviceStateJob.cancel()
        deviceStateJob = launch {
            deviceInteractor.deviceStateChannel.consumeEach {
                Timber.i("[deviceStateListener] DFU >> device state: $it")
                when (it) {
                    ConnectionState.CONNECTED -> setDeviceMode(false)
                    ConnectionState.DISCONNECTED -> Timber.i("[deviceStateListener] DFU >> device disconnected")
                }
            }
        }
    }

    private fun usbPermissionListener() {
        Timber.i("[usbPermissionListener] DFU >> Registering device USB permission")
        if (this::usbPermissionStateJob.isInitialized) usbPermissionStateJob.cancel()
        usbPermissionStateJob = launch {
            deviceInteractor.usbPermissionStateChannel.consumeEach {
                Timber.d("[usbPermissionListener] DFU >> hasPermission: $it")
                // A granted permission starts the update, completing the request made in
                // updateFwOrClose.
                if (it) {
                    // Update fw
                    deviceInteractor.updateFirmware()
                }
            }
        }
    }

    private fun deviceAttachStateListener() {
        Timber.i("[deviceAttachStateListener] DFU >> Registering device attach state listener")
        if (this::deviceAttachStateJob.isInitialized) deviceAttachStateJob.cancel()
        deviceAttachStateJob = launch {
            deviceInteractor.usbDeviceAttachStateChannel.consumeEach {
                Timber.i("[deviceAttachStateListener] DFU >> device attach state: $it")
                // Get BootMode
                deviceInteractor.getDeviceBootMode()
            }
        }
    }

    /**
     * View callbacks touch the UI, so they are switched to the main dispatcher.
     */
    private suspend fun setDeviceMode(isBoothMode: Boolean) {
        Timber.i("[setDeviceMode] DFU >> device boot mode: $isBoothMode")
        withContext(Dispatchers.Main) {
            if (isBoothMode) {
                view()?.onDeviceBootMode()
            } else {
                view()?.onDeviceNormalMode()
            }
        }
    }

    private fun deviceBootModeListener() {
        Timber.i("[deviceBoothModeListener] DFU >> Registering device bootloader listener")
        if (this::deviceBootModeJob.isInitialized) deviceBootModeJob.cancel()
        deviceBootModeJob = launch {
            deviceInteractor.usbDeviceBootModeChannel.consumeEach { boothMode ->
                Timber.i("[deviceBoothModeListener] DFU >> booth mode: $boothMode")
            }
        }
    }

    private fun dfuDataStateListener() {
        Timber.i("[dfuDataStateListener] DFU >> Registering DFU listener")
        if (this::dfuDataStateJob.isInitialized) dfuDataStateJob.cancel()
        dfuDataStateJob = launch {
            deviceInteractor.dfuDataStateChannel.consumeEach { dfuData ->
                Timber.i("[dfuDataStateListener] DFU >> dfu data state: ${dfuData.state} progress: ${dfuData.progress}")
                // True only while the latest update is NOT_STARTED; init reads it to decide
                // whether to query the boot mode.
                isDfuDataStateReset = dfuData.state == DfuState.NOT_STARTED
                dfuStateProgress = dfuData.progress
                when (dfuData.state) {
                    DfuState.NOT_STARTED -> isDfuProgress = false
                    DfuState.START -> isDfuProgress = true
                    DfuState.PROGRESS -> isDfuProgress = true
                    DfuState.END -> {
                        isDfuProgress = false
                        isDfuCompleted = true
                    }
                    DfuState.ERROR -> {
                        isDfuProgress = false
                        isDfuError = true
                    }
                }
                // Error wins over completion, and isDfuError stays set until dismissDialog, so
                // every later update re-shows the dialog. After END, progress updates are not
                // forwarded until updateFwOrClose clears isDfuCompleted.
                withContext(Dispatchers.Main) {
                    if (isDfuError) {
                        showDfuErrorDialog()
                    } else if (isDfuCompleted) {
                        view()?.onDfuProgressCompleted()
                    } else {
                        view()?.onDfuProgressUpdated(dfuData.state, dfuData.progress)
                    }
                }
                Timber.i("[dfuDataStateListener] DFU >> isDfuCompleted: $isDfuCompleted, isDfuProgress: $isDfuProgress")
            }
        }
    }

    fun init(isBoothMode: Boolean) {
        Timber.i("[init] DFU >> init")
        isBootModeOnInit = isBoothMode
        launch {
            registerListeners()
            // Queries boot mode only for a reset state opened in boot mode; otherwise replays the
            // last progress so a recreated view resumes where the update stood.
            if (isDfuDataStateReset && isBoothMode) {
                // Get boot mode
                deviceInteractor.getDeviceBootMode()
            } else if (isDfuProgress) {
                withContext(Dispatchers.Main) {
                    view()?.onDfuProgressUpdated(DfuState.PROGRESS, dfuStateProgress)
                }
            }
            if (isDfuError) {
                showDfuErrorDialog()
            }
        }
    }

    fun onBackPressed() {
        // Back is ignored while an update is in progress.
        if (!isDfuProgress) {
            view()?.onDfuClose()
        }
    }

    /**
     * After completion the same action closes the screen; otherwise it updates directly or asks
     * for USB permission first.
     */
    fun updateFwOrClose() {
        if (isDfuCompleted) {
            isDfuCompleted = false
            // Close DFU screen
            view()?.onDfuClose()
        } else {
            launch {
                if (deviceInteractor.hasUsbPermission()) {
                    deviceInteractor.updateFirmware()
                } else {
                    deviceInteractor.requestUsbPermission()
                }
            }
        }
    }

    fun showDfuErrorDialog() {
        isShowingDialog = true
        view()?.onShowDfuErrorDialog()
    }

    fun dismissDialog() {
        isDfuError = false
        isShowingDialog = false
        view()?.onDismissDialog()
    }
}
