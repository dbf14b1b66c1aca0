/*
 * Declares the component method that injects fields into a CouponingFragment.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public interface CouponingFragment_GeneratedInjector {
  void injectCouponingFragment(CouponingFragment couponingFragment);
}
