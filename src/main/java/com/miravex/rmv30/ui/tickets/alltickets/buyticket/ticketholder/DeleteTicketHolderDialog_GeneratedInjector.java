/*
 * Declares the hook Hilt uses to inject dependencies into a DeleteTicketHolderDialog.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

public interface DeleteTicketHolderDialog_GeneratedInjector {
  void injectDeleteTicketHolderDialog(DeleteTicketHolderDialog deleteTicketHolderDialog);
}
