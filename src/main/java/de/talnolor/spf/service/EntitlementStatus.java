/*
 * Lists the four states an entitlement can be in.
 */
package de.talnolor.spf.service;

public enum EntitlementStatus {
    ACTIVE,
    CANCELLED,
    EXPIRED,
    VALID
}
