/*
 * Presenter for a firmware-update (DFU) progress screen that turns device events into view calls.
 * `init` reads the edition id, may start a reconnect and picks the first view from USB permission
 * and boot mode. It then registers coroutine listeners on the interactor's connection, attach,
 * boot-mode, permission and DFU-data channels, and each listener hops to the main thread before
 * touching the view. The flags `isDfuProgress`, `isDfuCompleted` and `isBootModeOnInit` are shared
 * by those listeners and decide which screen state each event produces. `onDestroy` cancels the
 * listener jobs.
 */
package com.daltanor.controller.presentation.view.ch.dfu

import android.os.Bundle
import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.kishi.data.common.constant.DfuDataState
import com.daltanor.controller.kishi.data.common.constant.DfuState
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.kishi.presentation.model.Device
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
    /**
     * Set to true by the START and PROGRESS states and to false by `setDfuEnd`. It blocks
     * back-press closing and suppresses permission-denied reports while an update runs.
     */
    var isDfuProgress: Boolean = false
    /**
     * Set by `showDfuErrorDialog` and cleared only by `dismissDialog`, so an open dialog is shown
     * again in `onResume` after the screen comes back.
     */
    private var isShowingDialog: Boolean = false
    private var deviceStateJob: Job? = null
    private var deviceAttachStateJob: Job? = null
    private var usbPermissionStateJob: Job? = null
    private var deviceBootModeJob: Job? = null
    private var connectJob: Job? = null
    private var dfuDataStateJob: Job? = null
    /**
     * Set once initDfuDataState has run; the reset runs once per presenter.
     */
    private var isDfuDataStateReset: Boolean = false
    /**
     * Set only by `setDfuEnd`. It is cleared by a NOT_STARTED state or by `updateFwOrClose` when
     * it closes the screen.
     */
    private var isDfuCompleted: Boolean = false
    private var isDfuError: Boolean = false
    /**
     * Records whether `init` was called for a device already in boot mode. A detach resets it to
     * false, so later permission grants take the normal path.
     */
    private var isBootModeOnInit = false
    private var dfuStateProgress = 0f

    override fun onResume() {
        super.onResume()
        if (isShowingDialog) {
            showDfuErrorDialog()
        }
        // Pause and resume are forwarded so the interactor follows the screen's lifecycle.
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
        // Cancelling any earlier job first keeps a repeated registration from leaving two
        // consumers on the same events.
        deviceStateJob?.cancel()
        deviceStateJob = launch {
            // Refreshes the inherited `deviceEditionId` each time this listener starts, not only
            // in `init`.
            deviceEditionId = deviceInteractor.deviceEditionId

            // consumeEach handles states one at a time and waits for each handler, including its
            // main-thread hop, before taking the next.
            deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach { state ->
                Timber.i("[deviceStateListener] DFU >> device state: $state")
                when (state) {
                    ConnectionState.CONNECTED -> {
                        // A connected device is treated as being in normal mode, so the header
                        // switches before the connection is handled.
                        setDeviceMode(false)
                        withContext(Dispatchers.Main) {
                            deviceStateConnected()
                        }
                    }
                    ConnectionState.DISCONNECTED -> {
                        // A pending reconnect started by `connect` is abandoned once the device
                        // drops.
                        connectJob?.cancel()
                        withContext(Dispatchers.Main) {
                            // With no attached view, the call is skipped.
                            view()?.onDeviceDisconnected()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * After a reconnect, only a running update is checked further. If the interactor then reports
     * no firmware update pending, the reconnect is taken as the end of the update. For example, a
     * device that reboots after flashing and returns with `hasFwUpdate()` false reaches
     * `setDfuEnd`.
     */
    private suspend fun deviceStateConnected() {
        view()?.onDeviceConnected()
        Timber.i("[deviceStateListener] DFU >> check dfu completed: $isDfuCompleted")
        if (isDfuCompleted) {
            Timber.i("[deviceStateListener] DFU >> update completed and connected!")
            view()?.onDfuCompleted()
        } else {
            if (!isDfuProgress) {
                return
            }
            val hasFwUpdate = deviceInteractor.hasFwUpdate()
            if (!hasFwUpdate) {
                setDfuEnd()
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
            deviceInteractor.usbPermissionChannel.consumeEach { state ->
                Timber.i("[usbPermissionListener] DFU >> usb permission state: $state")
                // With permission granted, an event is ignored unless the device was in boot mode
                // at init or is in boot mode now. Example: `isBootModeOnInit` false and
                // `isBootMode()` false means no flash is started.
                if (deviceInteractor.hasUsbPermission()) {
                    if (!isBootModeOnInit && !deviceInteractor.isBootMode()) return@consumeEach
                    // Already in boot mode at start, so flash without showing the ready UI.
                    if (isBootModeOnInit) {
                        deviceInteractor.updateFirmware()
                        return@consumeEach
                    }

                    // The ready UI is shown on the main thread before flashing starts on this
                    // coroutine.
                    withContext(Dispatchers.Main) {
                        view()?.onShowDfuReadyUI()
                    }
                    deviceInteractor.updateFirmware()
                } else {
                    // A denial during or after an update is not reported, nor one for a device
                    // already in boot mode at init.
                    if (isDfuCompleted.not() && isDfuProgress.not()) {
                        withContext(Dispatchers.Main) {
                            if (!isBootModeOnInit) view()?.onUsbPermissionDenied()
                        }
                    }
                }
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
            deviceInteractor.usbDeviceAttachStateChannel.consumeEach { isAttached ->
                Timber.i("[attachStateListener] DFU >> Is attached: $isAttached")

                // Once an update has completed, attach changes no longer rewrite the header's mode
                // text.
                if (!isDfuCompleted) {
                    setDeviceMode(deviceInteractor.isBootMode())
                }

                // Any attach closes an open error dialog.
                if (isAttached) {
                    withContext(Dispatchers.Main) {
                        dismissDialog()
                    }
                } else {
                    isBootModeOnInit = false
                    // On detach, the ready UI and dialog are cleared only when no update is
                    // running or finished, so a device rebooting mid-update keeps the progress
                    // screen.
                    if (!isDfuCompleted && !isDfuProgress) {
                        withContext(Dispatchers.Main) {
                            view()?.onHideDfuReadyUI()
                            dismissDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Set DFU header subtext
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

    /**
     * Listener for device boot mode
     */
    private fun deviceBootModeListener() {
        Timber.i("[deviceBootModeListener] DFU >> Registering device bootloader listener")
        deviceBootModeJob?.cancel()
        deviceBootModeJob = launch {
            // Boot-mode changes are only logged here; mode text is set from the attach and
            // connection listeners.
            deviceInteractor.usbDeviceBootModeChannel.consumeEach { isBootMode ->
                Timber.i("[deviceBootModeListener] DFU >> boot mode: $isBootMode")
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
            // The DFU data state is reset only on the first registration, so re-registering later
            // does not wipe progress that is already reported.
            if (isDfuDataStateReset.not()) {
                Timber.i("[ini] DFU >> reset dfu data state")
                deviceInteractor.initDfuDataState()
                isDfuDataStateReset = true
            }

            deviceInteractor.dfuDataStateChannel.consumeEach { dfuData ->
                Timber.e("[dfuDataStateListener] DFU >> data: $dfuData")
                // `handleDfuDataState` calls the view directly, so each state is delivered on the
                // main thread.
                withContext(Dispatchers.Main) {
                    handleDfuDataState(dfuData)
                }
            }
        }
    }

    private fun handleDfuDataState(dataState: DfuDataState) {
        // Maps each DFU state to a view call and the shared flags. NOT_STARTED clears completion,
        // START and PROGRESS mark an update as running, END completes it, and ERROR shows the
        // error and hides the ready UI.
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
            DfuState.END -> setDfuEnd()
            DfuState.ERROR -> {
                isDfuError = true
                view()?.onDfuError()
                view()?.onHideDfuReadyUI()
            }
        }
    }

    fun init(isBootMode: Boolean) {
        Timber.i("[init] DFU >> init")
        deviceEditionId = deviceInteractor.deviceEditionId
        // A reconnect is attempted only when the stored edition id is above `Device.EDITION_NONE`.
        if (deviceEditionId > Device.EDITION_NONE) connect()
        isBootModeOnInit = isBootMode
        // Listeners are registered after the edition id is read, the reconnect is started and the
        // initial view is chosen.
        launch {
            // Without permission, a finished update shows the completed view. A device in boot
            // mode at init shows the ready UI and waits for the permission flow. Otherwise the
            // initial view and mode header are shown.
            if (deviceInteractor.hasUsbPermission().not()) {
                withContext(Dispatchers.Main) {
                    if (isDfuCompleted) {
                        view()?.onDfuCompleted()
                        return@withContext
                    }

                    if (isBootModeOnInit) {
                        view()?.onShowDfuReadyUI()
                        return@withContext
                    }

                    view()?.onInitialView()
                    val bootMode = deviceInteractor.isBootMode()
                    setDeviceMode(bootMode)
                }
            } else {
                // With permission and the device already in boot mode, the start UI is shown and
                // flashing begins at once through `updateFwOrClose`.
                withContext(Dispatchers.Main) {
                    if (isDfuCompleted) {
                        view()?.onDfuCompleted()
                        return@withContext
                    }

                    val bootMode = deviceInteractor.isBootMode()
                    if (bootMode) {
                        view()?.onShowDfuStartUI()
                        updateFwOrClose()
                        return@withContext
                    }

                    view()?.onInitialView()
                    setDeviceMode(bootMode)
                }
            }

            // Registered last, so events only reach the listeners after the initial view is
            // chosen.
            registerListeners()
        }
    }

    /**
     * Handle view back button press
     */
    fun onBackPressed() {
        // Back press closes the screen only when no update is running.
        if (!isDfuProgress) view()?.onDfuClose()
    }

    /**
     * Handle DFU update on click
     */
    fun updateFwOrClose() {
        // After completion the same action closes the screen and clears the flag. Otherwise it
        // flashes on the IO dispatcher if permission is held, or requests permission, whose result
        // arrives in `usbPermissionListener`.
        if (isDfuCompleted) {
            isDfuCompleted = false
            view()?.onDfuClose()
        } else {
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
        // Dismissing the dialog also clears the error flag.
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
            // An already connected device needs nothing. Otherwise the view shows disconnected on
            // the main thread before the connect attempt runs.
            if (deviceInteractor.isConnected()) return@launch
            Timber.i("[init] Device >> not connected!")
            withContext(Dispatchers.Main) {
                view()?.onDeviceDisconnected()
            }
            deviceInteractor.connect()
        }
    }

    /***
     * Shows finished dfu update
     */
    private fun setDfuEnd() {
        // Ending an update clears the progress and error flags together, so back press and close
        // actions work again.
        isDfuProgress = false
        isDfuCompleted = true
        isDfuError = false
        view()?.onDfuCompleted()
    }
}
