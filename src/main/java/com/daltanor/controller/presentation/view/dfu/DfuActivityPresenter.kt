/*
 * Drives a device firmware update (DFU) screen by turning USB and DFU events from DeviceInteractor
 * into view callbacks. init records whether the device started in boot mode and shows a first view
 * chosen by USB permission and mode. It then subscribes five coroutine listeners to the
 * interactor's channels. Each listener switches to Dispatchers.Main before touching the view, and
 * they share the boolean flags below, which decide what the others show. updateFwOrClose starts
 * the update or requests permission, in which case the permission listener starts it once
 * permission is granted; a second call after completion closes the screen.
 */
package com.daltanor.controller.presentation.view.dfu

import android.os.Bundle
import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.kishi.data.common.constant.DfuDataState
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
     * Set by ERROR and cleared by NOT_STARTED, START, END and dismissDialog.
     */
    private var isDfuError: Boolean = false
    /**
     * Kept across onPause so the error dialog is shown again in onResume.
     */
    private var isShowingDialog: Boolean = false
    /**
     * True from START or PROGRESS until END. While true, back press is ignored and the
     * permission-denied and hide-ready callbacks are suppressed.
     */
    private var isDfuProgress: Boolean = false
    /**
     * Set by END and cleared by NOT_STARTED or by the closing branch of updateFwOrClose. While
     * true, attach and boot-mode events no longer update the mode views.
     */
    private var isDfuCompleted: Boolean = false
    /**
     * Taken from init and cleared when the device detaches. Afterwards a permission grant starts
     * the update only if isBootMode() reports boot mode.
     */
    private var isBootModeOnInit: Boolean = false

    /**
     * Set once initDfuDataState has run, so the reset runs once per presenter and a restarted
     * listener keeps the existing data state.
     */
    private var isDfuDataStateReset: Boolean = false
    /**
     * Latest PROGRESS value; only written here.
     */
    private var dfuStateProgress: Float = 0f

    /**
     * Assigned when each listener registers. The isInitialized checks let cancellation run before
     * init's coroutine has registered anything.
     */
    private lateinit var deviceStateJob: Job
    internal lateinit var deviceAttachStateJob: Job
    private lateinit var deviceBootModeJob: Job
    private lateinit var usbPermissionStateJob: Job
    private lateinit var dfuDataStateJob: Job

    /**
     * The dialog is shown again before the interactor resumes, so a dialog open at pause comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        if (isShowingDialog) {
            showDfuErrorDialog()
        }
        deviceInteractor.onResume()
    }

    override fun onPause(bundle: Bundle?) {
        super.onPause(bundle)
        // Dismissing also clears isDfuError. A dialog that was showing shows again on resume.
        val wasShowingDialog = isShowingDialog
        dismissDialog()
        isShowingDialog = wasShowingDialog
        deviceInteractor.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the jobs ends each consumeEach loop, which also cancels the channel or
        // subscription it reads.
        unregisterListeners()
    }

    /**
     * Called once from init after the first view is shown, so events arrive only after that view
     * is in place.
     */
    private fun registerListeners() {
        deviceStateListener()
        deviceAttachStateListener()
        deviceBootModeListener()
        usbPermissionListener()
        dfuDataStateListener()
    }

    private fun unregisterListeners() {
        if (this::deviceStateJob.isInitialized) deviceStateJob.cancel()
        if (this::deviceAttachStateJob.isInitialized) deviceAttachStateJob.cancel()
        if (this::deviceBootModeJob.isInitialized) deviceBootModeJob.cancel()
        if (this::usbPermissionStateJob.isInitialized) usbPermissionStateJob.cancel()
        if (this::dfuDataStateJob.isInitialized) dfuDataStateJob.cancel()
    }

    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] DFU >> Registering device state connection...")
        // Each listener cancels its previous job before relaunching, so each channel has at most
        // one consumer from this presenter.
        if (this::deviceStateJob.isInitialized) deviceStateJob.cancel()
        deviceStateJob = launch {
            // openSubscription gives this listener its own receive channel from the broadcast
            // channel, and consumeEach cancels it when the loop ends.
            deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
                Timber.i("[deviceStateListener] DFU >> device state: $it")
                when (it) {
                    // Handle usb device disconnected
                    ConnectionState.DISCONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")
                        // View callbacks run on Dispatchers.Main, whatever dispatcher the
                        // presenter's launch uses.
                        withContext(Dispatchers.Main) {
                            handleDeviceDisconnected()
                        }
                    }
                    // Handle usb device connected
                    ConnectionState.CONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")
                        withContext(Dispatchers.Main) {
                            handleDeviceConnected()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * onDfuCompleted is shown on reconnect only after END has set isDfuCompleted.
     */
    private fun handleDeviceConnected() {
        view()?.onDeviceConnected()
        Timber.i("[deviceStateListener] DFU >> check dfu completed: $isDfuCompleted")
        if (isDfuCompleted) {
            Timber.i("[deviceStateListener] DFU >> update completed and connected!")
            view()?.onDfuCompleted()
        }
    }

    private fun handleDeviceDisconnected() {
        view()?.onDeviceDisconnected()
    }

    private fun usbPermissionListener() {
        Timber.i("[usbPermissionListener] DFU >> Registering device USB permission")
        if (this::usbPermissionStateJob.isInitialized) usbPermissionStateJob.cancel()
        usbPermissionStateJob = launch {
            // Reacts to every permission state change until the subscription ends, which also
            // releases it on error or cancellation.
            deviceInteractor.usbPermissionChannel.consumeEach {
                Timber.d("[usbPermissionListener] DFU >> permission state: $it")
                if (deviceInteractor.hasUsbPermission()) {
                    // A granted permission starts the update, completing the request made in
                    // updateFwOrClose. If the device was in boot mode at start, the ready UI is
                    // skipped.
                    if (isBootModeOnInit) {
                        deviceInteractor.updateFirmware()
                    } else if (deviceInteractor.isBootMode()) {
                        withContext(Dispatchers.Main) {
                            view()?.onShowDfuReadyUI()
                        }
                        deviceInteractor.updateFirmware()
                    }
                } else if (!isDfuCompleted && !isDfuProgress) {
                    withContext(Dispatchers.Main) {
                        if (!isBootModeOnInit) {
                            view()?.onUsbPermissionDenied()
                        }
                    }
                }
            }
        }
    }

    private fun deviceAttachStateListener() {
        Timber.i("[deviceAttachStateListener] DFU >> Registering device attach state listener")
        if (this::deviceAttachStateJob.isInitialized) deviceAttachStateJob.cancel()
        deviceAttachStateJob = launch {
            // This loop reads usbDeviceAttachStateChannel directly, so each attach event is
            // received by only one consumer.
            deviceInteractor.usbDeviceAttachStateChannel.consumeEach { isAttached ->
                Timber.i("[deviceAttachStateListener] DFU >> device attach state: $isAttached")
                // Get BootMode. Mode is not re-read once DFU has completed.
                if (!isDfuCompleted) {
                    setDeviceMode(deviceInteractor.isBootMode())
                }

                if (!isAttached) {
                    // After a detach, a later permission grant goes through the isBootMode() check
                    // instead of starting the update at once.
                    isBootModeOnInit = false

                    // The ready UI is hidden on detach unless an update is running or done, so
                    // progress and completion views stay visible.
                    if (!isDfuCompleted && !isDfuProgress) {
                        withContext(Dispatchers.Main) {
                            view()?.onHideDfuReadyUI()
                        }
                    }
                }
            }
        }
    }

    /**
     * Suspends because it switches to Main. Callers already on Main just keep running there.
     */
    private suspend fun setDeviceMode(isBootMode: Boolean) {
        Timber.i("[setDeviceMode] DFU >> device boot mode: $isBootMode")
        withContext(Dispatchers.Main) {
            if (isBootMode) {
                view()?.onDeviceBootMode()
            } else {
                view()?.onDeviceNormalMode()
            }
        }
    }

    private fun deviceBootModeListener() {
        Timber.i("[deviceBootModeListener] DFU >> Registering device bootloader listener")
        if (this::deviceBootModeJob.isInitialized) deviceBootModeJob.cancel()
        deviceBootModeJob = launch {
            deviceInteractor.usbDeviceBootModeChannel.consumeEach { bootMode ->
                Timber.i("[deviceBootModeListener] DFU >> boot mode: $bootMode")
                // As with attach events, the mode is not shown once DFU has completed.
                if (!isDfuCompleted) {
                    setDeviceMode(bootMode)
                }
            }
        }
    }

    private fun dfuDataStateListener() {
        Timber.i("[dfuDataStateListener] DFU >> Registering DFU listener")
        if (this::dfuDataStateJob.isInitialized) dfuDataStateJob.cancel()
        dfuDataStateJob = launch {
            // The data state is reset only on the first registration, so a relaunched listener
            // keeps the state it reads next.
            if (!isDfuDataStateReset) {
                Timber.i("[ini] DFU >> reset dfu data state")
                deviceInteractor.initDfuDataState()
                isDfuDataStateReset = true
            }
            // Each state is handled on Main, so the flags are written there and later read by
            // other listeners.
            deviceInteractor.dfuDataStateChannel.consumeEach { dfuData ->
                Timber.i("[dfuDataStateListener] DFU >> dfu data state: ${dfuData.state} progress: ${dfuData.progress}")
                withContext(Dispatchers.Main) {
                    handleDfuDataState(dfuData)
                }
                Timber.i("[dfuDataStateListener] DFU >> isDfuCompleted: $isDfuCompleted, isDfuProgress: $isDfuProgress")
            }
        }
    }

    /**
     * A typical run is START (isDfuProgress = true), then PROGRESS 0.4 and 0.9 (the view gets each
     * value), then END (isDfuProgress = false, isDfuCompleted = true).
     */
    private fun handleDfuDataState(dataState: DfuDataState) =
        when (dataState.state) {
            DfuState.NOT_STARTED -> {
                isDfuError = false
                isDfuCompleted = false
                view()?.onDfuNotStarted()
            }

            DfuState.START -> {
                view()?.onDfuStart()
                isDfuError = false
                isDfuProgress = true
            }

            DfuState.PROGRESS -> {
                dfuStateProgress = dataState.progress
                view()?.onDfuProgress(dataState.progress)
                isDfuProgress = true
            }

            DfuState.END -> {
                isDfuProgress = false
                isDfuCompleted = true
                isDfuError = false
                view()?.onDfuEnd()
            }

            DfuState.ERROR -> {
                isDfuError = true
                view()?.onDfuError()
                view()?.onHideDfuReadyUI()
            }
        }

    /**
     * isBootModeOnInit is set before the coroutine starts, so the permission listener sees it when
     * it is registered afterward.
     */
    fun init(isBootMode: Boolean) {
        Timber.i("[init] DFU >> init")
        isBootModeOnInit = isBootMode
        launch {
            when {
                // Without USB permission the mode view is shown. With permission the screen can go
                // straight to the ready UI.
                !deviceInteractor.hasUsbPermission() -> withContext(Dispatchers.Main) { initDeviceMode() }
                else -> withContext(Dispatchers.Main) { initReady() }
            }
            registerListeners()
        }
    }

    /**
     * No-permission path: completed wins over boot mode at init. Otherwise the initial view is
     * shown with the mode read now.
     */
    private suspend fun initDeviceMode() {
        when {
            isDfuCompleted -> {
                view()?.onDfuCompleted()
            }
            isBootModeOnInit -> {
                view()?.onShowDfuReadyUI()
            }
            else -> {
                view()?.onInitialView()
                setDeviceMode(deviceInteractor.isBootMode())
            }
        }
    }

    /**
     * With permission, boot mode is read from the device instead of taken from init. For example,
     * isBootMode() true gives onShowDfuReadyUI and false gives onInitialView plus the normal-mode
     * view.
     */
    private suspend fun initReady() {
        when {
            isDfuCompleted ->
                view()?.onDfuCompleted()
            else -> {
                val bootMode = deviceInteractor.isBootMode()
                when {
                    bootMode -> view()?.onShowDfuReadyUI()
                    else -> {
                        view()?.onInitialView()
                        setDeviceMode(bootMode)
                    }
                }
            }
        }
    }

    /**
     * While an update is running, back press does nothing.
     */
    fun onBackPressed() {
        if (!isDfuProgress) {
            view()?.onDfuClose()
        }
    }

    /**
     * After END, the button closes the screen and clears isDfuCompleted. Before that, it starts
     * the update.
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
                    // The result arrives on usbPermissionChannel, whose listener calls
                    // updateFirmware when permission is granted.
                    deviceInteractor.requestUsbPermission()
                }
            }
        }
    }

    /**
     * The flag stays set until dismissDialog, so a pause and resume shows the dialog again.
     */
    fun showDfuErrorDialog() {
        isShowingDialog = true
        view()?.onShowDfuErrorDialog()
    }

    /**
     * Also clears isDfuError. onPause restores isShowingDialog after calling this.
     */
    fun dismissDialog() {
        isDfuError = false
        isShowingDialog = false
        view()?.onDismissDialog()
    }
}
