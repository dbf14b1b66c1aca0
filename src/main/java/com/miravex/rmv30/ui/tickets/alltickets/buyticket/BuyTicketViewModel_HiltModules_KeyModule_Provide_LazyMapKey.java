/*
 * Holds the same key name for the KeyModule contribution, with a field typed to
 * BuyTicketViewModel.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public final class BuyTicketViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BuyTicketViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel";
}
