package com.daltanor.controller.presentation.view.ch

import com.daltanor.common.model.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun CoroutineScope.deviceStateListener(presenter: DfuAppActivityPresenter) =
  presenter.deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
    when (it) {
      ConnectionState.CONNECTED -> {
        Timber.i("[deviceStateListener] DFU >> ConnectionState.CONNECTED")
        // A zero or negative edition id shows the chooser instead and skips the firmware version
        // query.
        if (presenter.getDeviceEditionId() > 0) {
          withContext(Dispatchers.Main) { presenter.view()?.onDeviceConnected() }
          presenter.getFwVersion()
        } else {
          withContext(Dispatchers.Main) { presenter.showEditionChooser() }
        }
      }

      ConnectionState.DISCONNECTED -> {
        Timber.i("[deviceStateListener] DFU >> ConnectionState.DISCONNECTED")
        withContext(Dispatchers.Main) { presenter.view()?.onDeviceDisconnected() }
      }

      else -> {}
    }.also {
      // Any state change means the device has left boot mode.
      presenter._isBootMode = false
    }
  }
