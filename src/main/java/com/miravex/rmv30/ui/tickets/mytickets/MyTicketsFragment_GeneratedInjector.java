/*
 * Declares the method a component implements to fill MyTicketsFragment's injected fields.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public interface MyTicketsFragment_GeneratedInjector {
  void injectMyTicketsFragment(MyTicketsFragment myTicketsFragment);
}
