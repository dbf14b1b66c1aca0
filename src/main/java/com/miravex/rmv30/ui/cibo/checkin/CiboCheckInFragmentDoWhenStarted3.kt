/*
 * Suspends the caller for the view's lifetime, starting a fresh Block whenever the view lifecycle
 * reaches STARTED and cancelling it whenever the lifecycle drops below STARTED.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// Runs the third check-in block whenever the fragment's view is at least started.
class CiboCheckInFragmentDoWhenStarted3 (
    private val fragment: Fragment,
    private val checkInFragment: CiboCheckInFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Uses the view lifecycle, not the fragment's own, so the block stops when the view is
        // destroyed; this call returns only once that lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$3$1`(checkInFragment))
    }
}
