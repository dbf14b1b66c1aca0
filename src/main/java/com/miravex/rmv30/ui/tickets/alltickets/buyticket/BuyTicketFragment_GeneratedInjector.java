/*
 * Declares the component method that performs field injection on a BuyTicketFragment.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public interface BuyTicketFragment_GeneratedInjector {
  void injectBuyTicketFragment(BuyTicketFragment buyTicketFragment);
}
