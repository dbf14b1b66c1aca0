/*
 * Collects check-out delays only while the receiver's view lifecycle is STARTED or later, stopping
 * below that state and restarting on return.
 */
package com.miravex.rmv30.ui.cibo.active

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun Fragment.observeLocationCheckOutDelayWhenStarted(fragment: CiboActiveJourneyFragment) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectLocationCheckOutDelay(fragment)
    }
}
