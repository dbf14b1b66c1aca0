/*
 * Lists the statuses an entitlement can have.
 */
package de.talnolor.ticketing;

/**
 * Status of an entitlement
 */
public enum EntitlementStatus {

    /**
     * Active
     */
    ACTIVE,

    /**
     * Cancelled
     */
    CANCELLED,

    /**
     * Expired
     */
    EXPIRED,

    /**
     * Valid
     */
    VALID;

    /**
     * Builds a new array on each call, holding all four statuses in declaration order.
     */
    public static final EntitlementStatus[] getAllStatuses() {
        return new EntitlementStatus[]{
                ACTIVE,
                CANCELLED,
                EXPIRED,
                VALID
        };
    }

}
