/*
 * Lists the kinds an entitlement's booked item can take, starting with UNKNOWN.
 */
package de.talnolor.spf.service;

public enum EntitlementBookeeType {
    UNKNOWN,
    TAXI,
    SCOOTER,
    MOPED,
    BIKE,
    CAR,
    TICKET,
    SUBSCRIPTION
}
