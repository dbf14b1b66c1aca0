package de.talnolor.ticketing;

/**
 * Told by the eOS connector when the shop user logs in or out; added and removed through
 * TicketEosConnector.addLoginEventListener / removeLoginEventListener.
 */
public interface EosLoginEventListener
{
    void onUserLoggedIn();

    void onUserLoggedOut();
}
