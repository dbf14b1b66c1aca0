/*
 * Names the add-ticket-holder view model by its fully qualified class name, as the string form of
 * BindsModule's lazy key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public final class AddTicketHolderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel";

  static AddTicketHolderViewModel viewModel;
}
