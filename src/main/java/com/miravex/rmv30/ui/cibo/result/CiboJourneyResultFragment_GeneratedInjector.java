/*
 * Declares the hook through which a CiboJourneyResultFragment receives its injected dependencies.
 */
package com.miravex.rmv30.ui.cibo.result;

public interface CiboJourneyResultFragment_GeneratedInjector {
  void injectCiboJourneyResultFragment(CiboJourneyResultFragment ciboJourneyResultFragment);
}
