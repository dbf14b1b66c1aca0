/*
 * Gives the ticket-holder view model's fully qualified class name, the string that stands for
 * BindsModule's lazy map key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public final class TicketHolderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel";

  static TicketHolderViewModel viewModel;
}
