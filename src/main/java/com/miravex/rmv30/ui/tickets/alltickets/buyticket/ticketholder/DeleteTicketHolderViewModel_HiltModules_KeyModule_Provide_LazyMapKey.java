/*
 * Holds the delete-ticket-holder view model's fully qualified class name as the string form of
 * KeyModule's lazy map key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public final class DeleteTicketHolderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel";

  static DeleteTicketHolderViewModel viewModel;
}
