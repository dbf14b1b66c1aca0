package de.talnolor.ticketing;

/**
 * Declares no methods; implementing it only marks a type that TicketEosConnector.addPurchaseEventListener
 * accepts.
 */
public interface EosPurchaseEventListener
{
}
