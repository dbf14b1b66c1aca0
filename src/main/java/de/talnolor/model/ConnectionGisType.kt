/*
 * Lists walk, bike or car only, mixed, and park-and-ride connection types.
 */
package de.talnolor.model

enum class ConnectionGisType {
    UNKNOWN,
    WALKONLY,
    BIKEONLY,
    CARONLY,
    WITHWALK,
    WITHBIKE,
    WITHCAR,
    PARKRIDE
}
