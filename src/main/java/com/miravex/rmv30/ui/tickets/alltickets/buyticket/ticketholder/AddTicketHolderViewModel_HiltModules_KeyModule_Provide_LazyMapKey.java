/*
 * Gives the add-ticket-holder view model's fully qualified class name as the string for
 * KeyModule's lazy map key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public final class AddTicketHolderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel";

  static AddTicketHolderViewModel viewModel;
}
