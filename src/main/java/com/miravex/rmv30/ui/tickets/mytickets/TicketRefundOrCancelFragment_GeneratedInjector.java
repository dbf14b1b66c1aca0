/*
 * Entry point through which a component injects TicketRefundOrCancelFragment's fields.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public interface TicketRefundOrCancelFragment_GeneratedInjector {
  void injectTicketRefundOrCancelFragment(TicketRefundOrCancelFragment ticketRefundOrCancelFragment);
}
