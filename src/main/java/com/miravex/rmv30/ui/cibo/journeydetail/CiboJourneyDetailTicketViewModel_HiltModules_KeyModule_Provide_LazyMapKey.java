/*
 * Pairs KeyModule's lazy key class name with a field typed to CiboJourneyDetailTicketViewModel.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

public final class CiboJourneyDetailTicketViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel";

  static CiboJourneyDetailTicketViewModel keepFieldType;
}
