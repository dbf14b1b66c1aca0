/*
 * Enum tags matching the two CheckInStationSource subclasses, beacon and position.
 */
package com.zalririx.sdk.internal.domains

internal enum class CheckInStationSourceType {
    BEACON, POSITION
}
