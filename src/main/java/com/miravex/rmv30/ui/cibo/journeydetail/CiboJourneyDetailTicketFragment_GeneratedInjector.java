/*
 * Declares the hook through which Hilt injects fields into a CiboJourneyDetailTicketFragment.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

public interface CiboJourneyDetailTicketFragment_GeneratedInjector {
  void injectCiboJourneyDetailTicketFragment(
      CiboJourneyDetailTicketFragment ciboJourneyDetailTicketFragment);
}
