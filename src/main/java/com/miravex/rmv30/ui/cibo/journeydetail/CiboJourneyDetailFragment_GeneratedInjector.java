/*
 * Declares the hook through which Hilt injects fields into a CiboJourneyDetailFragment.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

public interface CiboJourneyDetailFragment_GeneratedInjector {
  void injectCiboJourneyDetailFragment(CiboJourneyDetailFragment ciboJourneyDetailFragment);
}
