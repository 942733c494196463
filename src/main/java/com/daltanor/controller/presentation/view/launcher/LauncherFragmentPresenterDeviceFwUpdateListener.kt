package com.daltanor.controller.presentation.view.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Monitor Device's firmware updates */
internal suspend fun CoroutineScope.deviceFwUpdateListener(presenter: LauncherFragmentPresenter) {
    val channel = presenter.deviceInteractor.usbDeviceNewFwChannel
        .openSubscription()
    try {
        for (deviceEvent in channel) {
            // Only true events received while resumed reach the view; the rest are dropped, not
            // queued.
            if (presenter.isOnResume() && deviceEvent) {
                withContext(Dispatchers.Main) {
                    presenter.view()?.onDeviceNewFirmware()
                }
            }
        }
    } finally {
        channel.cancel()
    }
}
