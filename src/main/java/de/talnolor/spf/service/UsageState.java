/*
 * Lists the seven usage states, starting with UNKNOWN.
 */
package de.talnolor.spf.service;

public enum UsageState {
    UNKNOWN,
    NOT_USED,
    IN_USE,
    USAGE_ENDED,
    USAGE_ENDED_AND_PRICE_AVAILABLE,
    USAGE_CANCELED,
    USAGE_NOT_ASSIGNABLE
}
