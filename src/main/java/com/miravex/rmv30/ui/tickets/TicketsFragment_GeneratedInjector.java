/*
 * Declares the hook through which a Hilt component injects fields into a TicketsFragment instance.
 */
package com.miravex.rmv30.ui.tickets;

public interface TicketsFragment_GeneratedInjector {
  void injectTicketsFragment(TicketsFragment ticketsFragment);
}
