/*
 * Lists how a connection relates to alternatives, including UNKNOWN.
 */
package de.talnolor.model

enum class ConnectionAlternativeState {
    UNKNOWN,
    NO_ALTERNATIVE,
    IS_ALTERNATIVE,
    HAS_ALTERNATIVE,
}
