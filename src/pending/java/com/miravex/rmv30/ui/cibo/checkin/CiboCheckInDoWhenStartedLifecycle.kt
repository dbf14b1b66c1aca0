/*
 * Runs the battery collector only while the given fragment's view lifecycle is at least STARTED,
 * starting a new collector on each start and cancelling it on stop.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.miravex.rmv30.legacy.design.databinding.FragmentCiboCheckinBinding

internal class CiboCheckInDoWhenStartedLifecycle(
    private val doWhenStartedFragment: Fragment,
    private val checkInFragment: CiboCheckInFragment,
    private val binding: FragmentCiboCheckinBinding,
) {
    /**
     * Suspends until the view lifecycle is destroyed; viewLifecycleOwner throws when the fragment
     * has no view.
     */
    suspend fun collectWhenStarted() = doWhenStartedFragment.viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {
        CiboCheckInDeviceBatteryCollector(
            checkInFragment = checkInFragment,
            binding = binding
        ).collect()
    }
}
