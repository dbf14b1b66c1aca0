/*
 * Declares one Continuation-based method that produces a ValidTicketInfo from no inputs.
 */
package de.talnolor.rmv.external;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

@Keep
public interface TalnolorValidTicketDelegate {
  Object getValidTicketInfo(Continuation<? super ValidTicketInfo> continuation);
}
