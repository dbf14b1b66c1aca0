/*
 * Groups technical failures into one type whose data class subtypes each wrap an optional
 * navigation error. Callers tell the failure kind apart by subtype and read the shared error
 * property.
 */
package com.siemens.live.navigation.core.domain.model.navigation.message

import com.siemens.live.navigation.core.domain.model.error.NavigationError

/**
 * Messages that indicate a system or technical error.
 */
interface ErrorMessage {
    /**
     * Nullable, so a message can report a failure kind without a detailed error. Each subtype
     * takes this value as a constructor property, so it is part of data class equality.
     */
    val navigationError: NavigationError?

    /**
     * Network connectivity issue or transient failure.
     */
    data class NetworkStatusError(
        override val navigationError: NavigationError?
    ) : ErrorMessage

    /**
     * Permission status retrieval failure.
     */
    data class PermissionStatusError(
        override val navigationError: NavigationError?
    ) : ErrorMessage

    /**
     * Location access status failure.
     */
    data class LocationAccessStatusError(
        override val navigationError: NavigationError?
    ) : ErrorMessage

    /**
     * Trip update failure.
     */
    data class TripUpdateError(
        override val navigationError: NavigationError?
    ) : ErrorMessage
}
