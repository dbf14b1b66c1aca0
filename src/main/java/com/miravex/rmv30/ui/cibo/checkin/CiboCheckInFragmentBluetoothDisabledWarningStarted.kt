/*
 * Follows hostFragment's view lifecycle, launching a fresh bluetooth-disabled collector each time
 * the view reaches START and cancelling it each time it stops.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// Restarts the bluetooth-disabled warning collection each time the view lifecycle reaches STARTED.
class `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$1`(
    private val hostFragment: Fragment,
    private val fragment: CiboCheckInFragment
): suspend (CoroutineScope) -> Unit {
    /**
     * viewLifecycleOwner throws if no view exists, so this must run after the view is created, and
     * the call suspends until that view is destroyed.
     */
    override suspend operator fun invoke(p1: CoroutineScope) = hostFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$1$1`(fragment))
}
