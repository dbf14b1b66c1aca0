/*
 * Declares a Continuation-based loader that turns connection input into a DbTicketPrice.
 */
package de.talnolor.rmv.external;

import androidx.annotation.Keep;

import de.talnolor.rmv.planner.ConnectionUserInputData;

import kotlin.coroutines.Continuation;

@Keep
public interface TalnolorDbTicketLoader {
  Object loadDbTicketPrice(ConnectionUserInputData connectionUserInputData, Continuation<? super DbTicketPrice> continuation);
}
