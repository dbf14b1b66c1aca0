/*
 * Closed set of tracker warning kinds, with no serialization names declared.
 */
package com.zalririx.sdk.internal.domains

internal enum class TrackerWarning {
    CHECKOUT_WARNING,
    TIMEOUT,
}
