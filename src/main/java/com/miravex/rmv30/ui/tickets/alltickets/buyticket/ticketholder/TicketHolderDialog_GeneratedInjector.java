/*
 * Declares the hook Hilt uses to inject dependencies into a TicketHolderDialog.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public interface TicketHolderDialog_GeneratedInjector {
  void injectTicketHolderDialog(TicketHolderDialog ticketHolderDialog);
}
