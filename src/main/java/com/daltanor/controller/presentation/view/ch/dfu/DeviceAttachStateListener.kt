package com.daltanor.controller.presentation.view.ch.dfu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun CoroutineScope.deviceAttachStateListener(presenter: DfuAppProgressActivityPresenter) =
    presenter.deviceInteractor.usbDeviceAttachStateChannel.openSubscription().consume {
        for (attached in this) {
            Timber.i("[deviceAttachStateListener] DFU >> attached: $attached")

            // Boot mode is re-read on every attach or detach event, but only until DFU completes.
            if (!presenter.isDfuCompleted) {
                presenter.setDeviceMode(presenter.deviceInteractor.isBootMode())
            }

            if (attached) {
                // Attach and detach actions run on the main thread.
                withContext(Dispatchers.Main) {
                    deviceAttachAttachedAction(presenter)
                }
            } else {
                presenter.isBootModeOnInit = false
                // A detach during an update, or after one, does not trigger the detached action.
                if (!presenter.isDfuCompleted && !presenter.isDfuProgress()) {
                    withContext(Dispatchers.Main) {
                        deviceAttachDetachedAction(presenter)
                    }
                }
            }
        }
    }
