/*
 * The states a position provider can report, from enabled to failure causes.
 */
package com.zalririx.sdk.internal.domains

internal enum class PositionProviderStatus {
    ENABLED,
    DISABLED,
    FAILED,
    NO_PERMISSION,
    RESOLUTION_REQUIRED,
    SETTINGS_CHANGE_UNAVAILABLE
}
