/*
 * Feeds every value of fragment.viewModel.showBluetoothPermissionsWarning to a
 * CiboCheckInFragment$onViewCreated$3$1 handler built for that fragment.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects the bluetooth-permissions warning flow while the view is started.
class `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$2$1`(private val fragment: CiboCheckInFragment): suspend (CoroutineScope) -> Unit {
    /**
     * collectLatest cancels a handler still working on an older value as soon as a newer value
     * arrives.
     */
    override suspend operator fun invoke(p1: CoroutineScope) = fragment
        .viewModel
        .showBluetoothPermissionsWarning
        .collectLatest(BluetoothPermissionsWarningHandler(fragment)::invoke)
}
