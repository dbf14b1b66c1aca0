/*
 * Hands each emitted set of check-in blocked reasons straight to the fragment, so the fragment's
 * handler can serve as a flow collector.
 */
package com.miravex.rmv30.ui.cibo.checkin

import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason

import java.util.EnumSet

/** Passes each set of check-in blocked reasons to the fragment. */
internal class BlockedReasonsChangeCollector(
  private val checkInFragment: CiboCheckInFragment
) : suspend (EnumSet<CiboCheckInBlockedReason>) -> Unit {

  override suspend fun invoke(p1: EnumSet<CiboCheckInBlockedReason>): Unit =
    checkInFragment.onCiboCheckInBlockedReasonsChange(p1)
}
