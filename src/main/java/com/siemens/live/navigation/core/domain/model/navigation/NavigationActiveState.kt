package com.siemens.live.navigation.core.domain.model.navigation

/**
 * Provides information about the live-navigation related active state.
 */
enum class NavigationActiveState {
    /**
     * There is no active navigated trip yet.
     */
    NOT_ACTIVE,

    /**
     * There is a navigated trip already, which is exactly the same as current trip.
     */
    ACTIVE_FOR_SAME_TRIP,

    /**
     * There is a navigated trip already, which differs from current trip.
     */
    ACTIVE_FOR_DIFFERENT_TRIP
}
