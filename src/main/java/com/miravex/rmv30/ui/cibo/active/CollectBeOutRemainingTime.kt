/*
 * Keeps the be-out countdown bubble in step with the view model: while the fragment's view is at
 * least started, it collects the remaining minutes and rebuilds a time bubble with a unit label
 * for each non-null value.
 */
package com.miravex.rmv30.ui.cibo.active

import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.miravex.rmv30.common.android.view.create
import com.miravex.rmv30.design.timebubble.TimeBubble
import com.miravex.rmv30.design.timebubble.TimeBubbleConfig
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboActiveJourneyBinding

internal suspend fun CiboActiveJourneyFragment.collectBeOutRemainingTime(
    fragment: Fragment,
    activeFragment: CiboActiveJourneyFragment,
    binding: FragmentCiboActiveJourneyBinding,
) {
    // Collection starts on each move to STARTED and is cancelled on STOPPED, so the bubble is not
    // updated while off screen; the call suspends until the view lifecycle is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A null value skips the update and leaves the last bubble in place.
        activeFragment.viewModel.beOutRemainingTimeMinutes
            .collect { minutes ->
                minutes?.let {
                    with(binding.ciboActiveJourneyBeoutScheduledTimeBubble) {
                        create {
                            // For a value of 5, the bubble shows 5 with the countdown unit string.
                            TimeBubble(
                                it,
                                TimeBubbleConfig.WithUnit(
                                    stringResource(R.string.cibo_be_out_count_down_time_unit),
                                ),
                            )
                        }
                    }
                }
            }
    }
}
