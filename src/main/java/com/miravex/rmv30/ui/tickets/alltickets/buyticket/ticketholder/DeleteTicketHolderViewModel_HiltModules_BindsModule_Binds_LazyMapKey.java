/*
 * Holds the delete-ticket-holder view model's fully qualified class name, the string standing for
 * BindsModule's lazy map key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public final class DeleteTicketHolderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel";

  static DeleteTicketHolderViewModel viewModel;
}
