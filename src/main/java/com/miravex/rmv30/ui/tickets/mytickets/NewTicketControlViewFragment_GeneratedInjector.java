/*
 * Entry point through which a component fills NewTicketControlViewFragment's injected members.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public interface NewTicketControlViewFragment_GeneratedInjector {
  void injectNewTicketControlViewFragment(NewTicketControlViewFragment newTicketControlViewFragment);
}
