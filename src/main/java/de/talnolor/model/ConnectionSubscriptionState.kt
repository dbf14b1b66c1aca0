/*
 * Three-state subscription level for a connection: none, partial or full.
 */
package de.talnolor.model

enum class ConnectionSubscriptionState {
    NO,
    PARTIAL,
    YES
}
