/*
 * Lists the detailed usage states, from not assignable or unknown, through the not-used and in-use
 * stages, to ended and several cancellation variants.
 */
package de.talnolor.spf.service

enum class UsageStateDetailed {
    USAGE_NOT_ASSIGNABLE,
    UNKNOWN,
    NOT_USED,
    NOT_USED_IN_MEDIATION,
    NOT_USED_APPROACHING,
    NOT_USED_PLANNED,
    NOT_USED_ARRIVED_ON_LOCATION,
    IN_USE,
    IN_USE_PAUSED,
    USAGE_ENDED,
    USAGE_ENDED_AND_PRICE_AVAILABLE,
    USAGE_CANCELED,
    USAGE_CANCELED_NO_VEHICLE,
    USAGE_CANCELED_BY_PROVIDER,
    USAGE_CANCELED_BY_PROVIDER_NO_SHOW
}
