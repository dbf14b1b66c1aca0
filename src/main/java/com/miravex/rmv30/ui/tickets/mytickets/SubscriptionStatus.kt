/*
 * Lists the states a subscription can be in, with UNKNOWN covering a status that cannot be
 * determined; the constants carry no data and are ordered as declared.
 */
package com.miravex.rmv30.ui.tickets.mytickets

public enum class SubscriptionStatus {
    /**
     * Indicates that this subscription is currently active.
     */
    ACTIVE,

    /**
     * Indicates that this subscription has been canceled.
     */
    CANCELLED,

    /**
     * Indicates that this subscription is not yet active, but will be in the future.
     */
    ACTIVE_SOON,

    /**
     * Indicates that this subscription has surpassed its expiration date.
     */
    EXPIRED,

    /**
     * Indicates that this subscription's status is unknown.
     */
    UNKNOWN,
}
