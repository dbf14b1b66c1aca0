/*
 * Declares the component method that fills the injectable fields of a
 * BuyTicketAdditionalHoldersFragment.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public interface BuyTicketAdditionalHoldersFragment_GeneratedInjector {
  void injectBuyTicketAdditionalHoldersFragment(
      BuyTicketAdditionalHoldersFragment buyTicketAdditionalHoldersFragment);
}
