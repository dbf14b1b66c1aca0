/*
 * Lists the kinds a connection section can have, including UNKNOWN.
 */
package de.talnolor.model

enum class ConSectionType {
    UNKNOWN,
    JOURNEY,
    WALK,
    TRANSFER,
    BIKE,
    CAR,
    PARKRIDE,
    KISSRIDE,
    TAXI,
    TETA,
    DEVIATION,
    CHECKIN,
    CHECKOUT,
}
