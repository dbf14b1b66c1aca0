/*
 * Declares the one method a component uses to inject a CiboActiveJourneyFragment.
 */
package com.miravex.rmv30.ui.cibo.active;

public interface CiboActiveJourneyFragment_GeneratedInjector {
  void injectCiboActiveJourneyFragment(CiboActiveJourneyFragment ciboActiveJourneyFragment);
}
