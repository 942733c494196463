package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class UsbPermissionStateLoop(val presenter: DfuActivityPresenter) {
  public suspend fun run() {
    val usbPermissionChannel = presenter.deviceInteractor.usbPermissionChannel
    val channel = usbPermissionChannel.openSubscription()
    try {
      // Reacts to every permission state change until the subscription ends.
      for (state in channel) {
        // The received state is ignored, and permission is checked again on each event.
        if (presenter.deviceInteractor.hasUsbPermission()) {
          // If the device was in boot mode at start, the ready UI is skipped.
          if (presenter.isBootModeOnInit) {
            presenter.deviceInteractor.updateFirmware()
          } else if (presenter.deviceInteractor.isBootMode()) {
            withContext(Dispatchers.Main) {
              presenter.view()?.onShowDfuReadyUI()
            }
            presenter.deviceInteractor.updateFirmware()
          }
        } else if (!presenter.isDfuCompleted && !presenter.isDfuProgress) {
          withContext(Dispatchers.Main) {
            if (!presenter.isBootModeOnInit) {
              presenter.view()?.onUsbPermissionDenied()
            }
          }
        }
      }
    } finally {
      // Releases the subscription on normal end, error or cancellation.
      channel.cancel()
    }
  }
}
