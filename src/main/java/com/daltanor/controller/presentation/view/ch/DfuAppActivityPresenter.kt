/*
 * Drives a firmware-update screen from the state of a USB controller. Coroutine listeners consume
 * the device interactor's channels for connection state, attach state, boot mode and USB
 * permission, and turn each event into a view callback, a connect attempt or a firmware-update
 * check. isBootMode is shared by these listeners and checkBootMode, and the permission listener
 * reads it to choose its branch. onCreate registers the listeners, init then connects or asks for
 * an edition, and onDestroy cancels the listener jobs.
 */
package com.daltanor.controller.presentation.view.ch

import com.daltanor.common.model.ConnectionState
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.kishi.data.common.constant.PermissionState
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

class DfuAppActivityPresenter @Inject constructor(private val deviceInteractor: DeviceInteractor, contextProvider: CoroutineContextProvider) :
        BasePresenter<DfuAppActivityView>(contextProvider) {

    /**
     * Each job is kept so that registering again cancels the earlier coroutine before launching a
     * new one, leaving one consumer per channel.
     */
    private var connectJob : Job? = null
    private var deviceStateJob : Job? = null
    private var deviceBootModeJob : Job? = null
    private var deviceAttachStateJob : Job? = null
    private var usbPermissionStateJob : Job? = null

    /**
     * Written by the state, attach and boot-mode listeners and by checkBootMode. Read by the
     * permission listener and by getDeviceMode.
     */
    var isBootMode : Boolean = false

    /**
     * Cleared only by setDeviceEdition, so it stays set across pause and resume until an edition
     * is chosen.
     */
    private var isShowingEditionChooser: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // The interactor is created before any listener subscribes to its channels.
        deviceInteractor.onCreate()
        registerListeners()
    }

    override fun onResume() {
        super.onResume()

        // If the chooser was up when the screen went to the background and no edition was picked
        // since, it is shown again.
        if(isShowingEditionChooser) showEditionChooser()

        checkBootMode()

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListeners()
    }


    //region LISTENERS
    private fun registerListeners(){

        deviceStateListener()
        deviceAttachStateListener()
        deviceBootModeListener()
        usbPermissionListener()
    }

    private fun unregisterListeners(){
        deviceStateJob?.cancel()
        deviceBootModeJob?.cancel()
        deviceAttachStateJob?.cancel()
        usbPermissionStateJob?.cancel()
    }

    private fun deviceStateListener() {

        Timber.i("[deviceStateListener] DFU >> Registering device state connection...")
        deviceStateJob?.cancel()
        deviceStateJob = launch{

            // openSubscription gives this listener its own subscription, and consumeEach cancels
            // it when the loop ends, including when the job is cancelled.
            deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
                when (it) {
                    ConnectionState.CONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")
                        // An edition above EDITION_NONE means one has been chosen, for example
                        // through setDeviceEdition. Otherwise the user is asked to pick one.
                        if (deviceEditionId > Device.EDITION_NONE) {
                            withContext(Dispatchers.Main) { view()?.onDeviceConnected() }
                            // getFwVersion launches its own coroutine, so this loop goes on to the
                            // next state without waiting for the firmware check.
                            getFwVersion()
                        } else {
                            withContext(Dispatchers.Main) { showEditionChooser() }
                        }
                    }

                    ConnectionState.DISCONNECTED -> {
                        Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")
                        withContext(Dispatchers.Main) { view()?.onDeviceDisconnected() }
                    }

                    else -> {}
                }.also {
                    // Any state change means the device has left boot mode.
                    isBootMode = false
                }
            }

        }
    }

    private fun deviceAttachStateListener() {

        Timber.i("[deviceAttachStateListener] DFU >> Registering device attach state listener")
        deviceAttachStateJob?.cancel()
        deviceAttachStateJob = launch{

            deviceInteractor.usbDeviceAttachStateChannel.consumeEach {
                Timber.i("[deviceAttachStateListener] DFU >> Device attached: $it")
                // if detached, disable the boot-mode
                if (!it) {
                    // Boot mode is cleared before the main-thread callback runs.
                    isBootMode = false
                    withContext(Dispatchers.Main) {
                        consumeDeviceAttached(it)
                    }
                }
            }
        }
    }

    private fun deviceBootModeListener(){
        Timber.i("[deviceBootModeListener] Device >>  Registering device bootloader listener")
        deviceBootModeJob?.cancel()
        deviceBootModeJob = launch{

            deviceInteractor.usbDeviceBootModeChannel.consumeEach {
                // only proceed if the view life-cycle state is on resume
                Timber.i("[deviceBootModeListener] Device >>  Lifecycle State - resume: $isOnResume")
                // Events arriving while not resumed are dropped, not queued, and isBootMode keeps
                // its previous value.
                if (isOnResume) {
                    // The boot mode is read back from the interactor, and the channel value is
                    // only the trigger.
                    isBootMode = deviceInteractor.isBootMode()
                    Timber.i("[deviceBootModeListener] DFU >> boot mode: $isBootMode")
                    // if on boot mode
                    withContext(Dispatchers.Main) {
                        // A false result leaves the view unchanged.
                        if (isBootMode) view()?.onDeviceBootMode()
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. true starts a connect attempt and false tells the view the device
     * is gone.
     */
    private fun consumeDeviceAttached(attached: Boolean) {
        // react to the device being attached or detached
        when (attached) {
            true -> connect()
            false -> view()?.onDeviceDisconnected()
        }
    }


    private fun usbPermissionListener(){

        Timber.i("[usbPermissionListener] DFU >> Registering device USB permission")

        usbPermissionStateJob?.cancel()
        usbPermissionStateJob = launch{

            deviceInteractor.usbPermissionChannel.consumeEach {

                Timber.i("[usbPermissionListener] DFU >> Permission -> state: $it | boot mode: ${isBootMode}")

                // States other than GRANTED are ignored, and the grant is checked again against
                // the interactor before acting.
                if(it == PermissionState.GRANTED) {

                    if (deviceInteractor.hasUsbPermission()) {
                        if (!isBootMode) {

                            Timber.i("[usbPermissionListener] DFU >> Permission Granted -> get device fw version")
                           // getFwUpdate suspends, so this listener takes no further permission
                           // events until the firmware check returns.
                           getFwUpdate()

                        }else{

                            Timber.i("[usbPermissionListener] DFU >> Permission Granted -> show fw update screen")
                            view()?.onPermissionGranted(isBootMode)
                        }
                    }
                }
            }

        }

    }
    //endregion


    //region SETUP
    fun init(){

        Timber.i("[init] Init")
        // Called by the view to start the flow, using the edition the interactor already holds.
        connectOrShowChooser()

    }

    fun setDeviceEdition(isAndroid: Boolean){
        // true maps to EDITION_ANDROID and false to EDITION_ANDROID_XBOX. The value is stored on
        // the interactor even if the check below fails.
        val editionId = if(isAndroid) Device.EDITION_ANDROID else Device.EDITION_ANDROID_XBOX

        deviceInteractor.deviceEditionId = editionId

        if(editionId > Device.EDITION_NONE){

            deviceEditionId = editionId
            connect()
        }

        // Cleared whether or not a connect was started.
        isShowingEditionChooser = false
    }
    //endregion


    //region GETTERS
    fun getDeviceMode(){
        // Reports the cached flag without asking the interactor again.
        view()?.onGetDeviceMode(isBootMode)
    }

    fun requestUsbPermission(){
        launch {
            deviceInteractor.requestUsbPermission()
        }
    }
    //endregion


    //region FUNCTIONALITY
    private fun connectOrShowChooser(){

        // Kept locally so the state listener can decide between connecting and showing the
        // chooser.
        deviceEditionId = deviceInteractor.deviceEditionId

        if(deviceEditionId > Device.EDITION_NONE){
            connect()
        }
        else{
            showEditionChooser()
        }
    }

    private fun connect(){

        connectJob?.cancel()
        // Any earlier attempt is cancelled first. When not connected, the view shows disconnected,
        // and the state listener handles the CONNECTED event that may follow.
        connectJob = launch(Dispatchers.Default) connect@{
    
            when (deviceInteractor.isConnected()) {
                true -> {
                    withContext(Dispatchers.Main) {
                        view()?.onDeviceConnected()
                    }
                    getFwVersion()
                }
                else -> {
                    Timber.i("[init] Device >> not connected!")
                    withContext(Dispatchers.Main) {
                        view()?.onDeviceDisconnected()
                    }
                    deviceInteractor.connect()
                }
            }
   
        }
    }

    private fun checkBootMode() {

        // Boot mode is only queried when no normal connection exists, so a connected device leaves
        // isBootMode unchanged.
        if(deviceInteractor.isConnected()) return

        launch {

            isBootMode = deviceInteractor.isBootMode()
            Timber.i("[deviceBootModeListener] DFU >> boot mode: $isBootMode")
            withContext(Dispatchers.Main) {
                // Uses the interactor's edition, so the boot-mode screen is shown only after an
                // edition has been chosen.
                if (isBootMode && deviceInteractor.deviceEditionId > Device.EDITION_NONE) {
                    view()?.onDeviceBootMode()
                }
            }
        }
    }


    fun getFwVersion() {
        launch{

            // Example: if permission is required but not held, the view is told and a request is
            // sent. A later GRANTED event then reaches getFwUpdate through usbPermissionListener
            // when the device is not in boot mode.
            if (!deviceInteractor.isUsbPermissionRequired()) {

                getFwUpdate()

            }
            else if (deviceInteractor.hasUsbPermission()) {

                getFwUpdate()

            } else {

                showNoUsbPermission()

            }
        }
    }

    /**
     * The view is told first on the main thread, and the request then runs in the caller's
     * coroutine.
     */
    suspend fun showNoUsbPermission(){
        withContext(Dispatchers.Main){

            view()?.onNoUsbPermission()
        }
        deviceInteractor.requestUsbPermission()
    }

    suspend fun getFwUpdate() {

        // The query runs on the caller's dispatcher, and only the view callbacks switch to Main.
        val needsFwUpdate = deviceInteractor.hasFwUpdate()

        withContext(Dispatchers.Main){

            // With no view attached, the result is dropped.
            if (needsFwUpdate) {
                view()?.onHasFwUpdate()
            } else {
                view()?.onNoFwUpdate()
            }
        }
    }

    fun showEditionChooser(){

        // The flag is set before the view call, so it persists even with no view attached and
        // onResume shows the chooser later.
        isShowingEditionChooser = true
        view()?.onShowEditionChooser()
    }

    //endregion
}
