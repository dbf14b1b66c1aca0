/*
 * Tracks hostFragment's view lifecycle, creating a new bluetooth-permissions collector each time
 * the view reaches START and cancelling it each time it stops.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// Restarts the bluetooth-permissions warning collection each time the view lifecycle reaches STARTED.
class `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$2`(
    private val hostFragment: Fragment,
    private val fragment: CiboCheckInFragment
): suspend (CoroutineScope) -> Unit {
    /**
     * This needs an existing view, since viewLifecycleOwner throws otherwise, and it returns only
     * after that view lifecycle is destroyed.
     */
    override suspend operator fun invoke(p1: CoroutineScope) = hostFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$2$1`(fragment))
}
