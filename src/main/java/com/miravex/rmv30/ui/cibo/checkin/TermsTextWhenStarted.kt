/*
 * Binds the view model's terms and privacy text to its text view while the view is started.
 * Collection stops when the view drops below started and restarts when it is started again.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.text.method.LinkMovementMethod
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the latest terms and privacy text, with clickable links, while the fragment's view is started.
 */
class TermsTextWhenStarted(private val fragment: Fragment, private val checkInFragment: CiboCheckInFragment) {

  suspend fun collect() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    checkInFragment.viewModel.termsText.collectLatest {
      checkInFragment.binding.ciboTermsAndPrivacyText.text = it
      // Link spans in the text only respond to taps once this movement method is set.
      checkInFragment.binding.ciboTermsAndPrivacyText.movementMethod = LinkMovementMethod.getInstance()
    }
  }
}
