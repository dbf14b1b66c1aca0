/*
 * Declares the hook Hilt uses to inject dependencies into an AddTicketHolderDialog.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public interface AddTicketHolderDialog_GeneratedInjector {
  void injectAddTicketHolderDialog(AddTicketHolderDialog addTicketHolderDialog);
}
