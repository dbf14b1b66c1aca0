/*
 * Declares the method a component implements to fill MyTicketDetailsOverflowMenu's injected
 * fields.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public interface MyTicketDetailsOverflowMenu_GeneratedInjector {
  void injectMyTicketDetailsOverflowMenu(MyTicketDetailsOverflowMenu myTicketDetailsOverflowMenu);
}
