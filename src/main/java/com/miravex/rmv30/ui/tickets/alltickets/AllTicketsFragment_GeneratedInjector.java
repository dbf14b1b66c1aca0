/*
 * Declares the hook through which a Hilt component injects fields into an AllTicketsFragment
 * instance.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

public interface AllTicketsFragment_GeneratedInjector {
  void injectAllTicketsFragment(AllTicketsFragment allTicketsFragment);
}
