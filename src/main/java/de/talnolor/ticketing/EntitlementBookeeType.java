package de.talnolor.ticketing;

/**
 * Type of an entitlement's bookee
 */
public enum EntitlementBookeeType {

    /**
     * Unknown type
     */
    UNKNOWN,

    /**
     * This is a taxi
     */
    TAXI,

    /**
     * This is a scooter
     */
    SCOOTER,

    /**
     * This is a moped
     */
    MOPED,

    /**
     * This is a bike
     */
    BIKE,

    /**
     * This is a car
     */
    CAR,

    /**
     * This is a ticket
     */
    TICKET,


    /**
     * This is a subscription
     */
    SUBSCRIPTION;

    /**
     * Returns a fresh array each call, in declaration order, with UNKNOWN first.
     */
    public static final EntitlementBookeeType[] getAllTypes() {
        return new EntitlementBookeeType[]{
                UNKNOWN,
                TAXI,
                SCOOTER,
                MOPED,
                BIKE,
                CAR,
                TICKET,
                SUBSCRIPTION
        };
    }

}
