/*
 * Declares the method a component implements to fill MyTicketDetailsFragment's injected fields.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public interface MyTicketDetailsFragment_GeneratedInjector {
  void injectMyTicketDetailsFragment(MyTicketDetailsFragment myTicketDetailsFragment);
}
