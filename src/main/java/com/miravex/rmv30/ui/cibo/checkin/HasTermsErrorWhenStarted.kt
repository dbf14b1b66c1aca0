/*
 * Feeds the view model's terms error values to the fragment's action while the view is started,
 * and suspends the caller until the view is destroyed.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/** Collects the terms error state of the view model while the fragment's view is started. */
class HasTermsErrorWhenStarted(private val fragment: Fragment, private val checkInFragment: CiboCheckInFragment) {

  suspend fun collect() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // A newer value cancels an unfinished action.
    checkInFragment.viewModel.hasTermsError.collectLatest(CiboTermsAndPrivacyError(checkInFragment)::invoke)
  }
}
