package com.daltanor.controller.presentation.view.ch.dfu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("BlockingMethodInNonBlockingContext")
@UseExperimental(ExperimentalCoroutinesApi::class)
private class DfuAppProgressActivityPresenterDfuDataStateListener(
    private val presenter: DfuAppProgressActivityPresenter
) {
    suspend operator fun invoke() = coroutineScope {
        // The reset runs once per presenter; the flag stops later calls from clearing the data
        // state again.
        if (presenter.isDfuDataStateReset.not()) {
            Timber.i("[ini] DFU >> reset dfu data state")

            presenter.deviceInteractor.initDfuDataState()
            presenter.isDfuDataStateReset = true
        }

        // Suspends until the channel closes, and cancels the channel when the loop ends or fails.
        presenter.deviceInteractor.dfuDataStateChannel.consumeEach {
            Timber.i("[dfuDataStateListener] DFU >> Data State - data: $it")

            // States are handled on Main, one at a time, in channel order.
            withContext(Dispatchers.Main) {
                presenter.handleDfuDataState(it)
            }
        }
    }
}
