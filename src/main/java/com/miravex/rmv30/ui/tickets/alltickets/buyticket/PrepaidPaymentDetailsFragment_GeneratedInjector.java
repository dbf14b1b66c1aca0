/*
 * Declares the component method that injects fields into a PrepaidPaymentDetailsFragment.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public interface PrepaidPaymentDetailsFragment_GeneratedInjector {
  void injectPrepaidPaymentDetailsFragment(
      PrepaidPaymentDetailsFragment prepaidPaymentDetailsFragment);
}
