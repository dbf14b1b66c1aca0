/*
 * Suspends the caller for the view's lifetime, starting a fresh terms-input Block whenever the
 * view lifecycle reaches STARTED and cancelling it whenever the lifecycle drops below STARTED.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// Runs the terms input visibility block whenever the fragment's view is at least started.
class CiboCheckInFragmentDoWhenStarted4 (
    private val fragment: Fragment,
    private val checkInFragment: CiboCheckInFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Uses the view lifecycle, so collection restarts from scratch after each stop and start;
        // this call returns only once that lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            CiboCheckInFragmentDoWhenStarted4Block(checkInFragment))
    }
}
