package de.talnolor.rmv.external;

import de.talnolor.proguard.Keep;
import de.talnolor.rmv.planner.ConnectionUserInputData;

/**
 * Declares one callback that receives the connection input when the ticket button is clicked.
 */
@Keep
public interface TalnolorTicketButtonClickListener {
  void onTicketButtonClicked(ConnectionUserInputData connectionUserInputData);
}
