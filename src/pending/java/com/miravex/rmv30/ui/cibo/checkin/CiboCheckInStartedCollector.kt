/*
 * Collects blocked reasons only while the given fragment's view is at least STARTED.
 * repeatOnLifecycle cancels collection on stop and restarts it on the next start.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Handles collecting CIBO check-in flow.
 */
internal class CiboCheckInStartedCollector(
    private val doWhenStartedFragment: Fragment,
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun invoke() {
        doWhenStartedFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The collector's invoke is a CoroutineScope extension, so the block's scope serves as
            // its extension receiver.
            with(
                receiver = CiboCheckInBlockedReasonsCollector(fragment = fragment)
            ) {
                invoke()
            }
        }
    }
}
