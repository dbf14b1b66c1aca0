/*
 * Feeds every value of fragment.viewModel.showBluetoothDisabledWarning to a
 * CiboCheckInFragment$onViewCreated$2$1 handler built for that fragment.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects the bluetooth-disabled warning flow while the view is started.
class `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$1$1`(private val fragment: CiboCheckInFragment): suspend (CoroutineScope) -> Unit {
    /**
     * collectLatest cancels a handler that has not finished when a newer value arrives, so only
     * the latest value is fully handled.
     */
    override suspend operator fun invoke(p1: CoroutineScope) = fragment
        .viewModel
        .showBluetoothDisabledWarning
        .collectLatest(BluetoothDisabledWarningHandler(fragment)::invoke)
}
