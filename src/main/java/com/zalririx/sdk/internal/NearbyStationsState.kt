/*
 * The outcome of a lookup of the stations near the device.
 */
package com.zalririx.sdk.internal

enum class NearbyStationsState {
    FOUND,
    NONE,
    DISABLED,
    NETWORK_ERROR,
    SERVER_ERROR,
}
