/*
 * Collects journeys only while the view lifecycle is at least STARTED, and restarts collection
 * whenever it returns there.
 */
package com.miravex.rmv30.ui.cibo.active

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun Fragment.observeJourneyWhenStarted(fragment: CiboActiveJourneyFragment) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectJourneyFlow(fragment)
    }
}
