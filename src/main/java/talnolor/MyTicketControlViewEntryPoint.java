/*
 * Entry point through which a component fills MyTicketControlViewFragment's injected members
 * (Hilt_MyTicketControlViewFragment casts its component to it).
 */
package talnolor;

import com.miravex.rmv30.ui.tickets.mytickets.MyTicketControlViewFragment;

public interface MyTicketControlViewEntryPoint {
  void injectFragment(MyTicketControlViewFragment fragment);
}
