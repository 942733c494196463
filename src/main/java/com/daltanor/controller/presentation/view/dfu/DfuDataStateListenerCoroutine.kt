package com.daltanor.controller.presentation.view.dfu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import timber.log.Timber

class DfuDataStateListenerCoroutine(private val presenter: DfuActivityPresenter) {
    suspend fun execute() {
        // The reset runs once per presenter, so a restarted listener keeps the existing data
        // state.
        if (!presenter.isDfuDataStateReset) {
            Timber.i("[ini] DFU >> reset dfu data state")
            presenter.deviceInteractor.initDfuDataState()
            presenter.isDfuDataStateReset = true
        }
        // Suspends until the channel closes. Cancelling this coroutine also cancels the channel.
        presenter.deviceInteractor.dfuDataStateChannel.consumeEach { data ->
            Timber.i("[dfuDataStateListener] DFU >> Data State - data: $data")
            withContext(Dispatchers.Main) {
                consumeDfuDataState(data)
            }
        }
    }
}
