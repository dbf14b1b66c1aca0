package com.siemens.live.navigation.core.domain.use_case

import com.siemens.live.navigation.core.domain.model.error.NavigationError

/**
 * Represents the state of starting navigation.
 * 
 * This sealed class represents the end-to-end state of the navigation start process.
 */
public sealed class StartNavigationState {
    /**
     * Navigation is being started.
     */
    public data object Loading : StartNavigationState()
    
    /**
     * Navigation is active, either newly started or already running for the same trip.
     */
    public data object Success : StartNavigationState()
    
    /**
     * Starting navigation failed with the given error.
     */
    public data class Error(val error: NavigationError) : StartNavigationState()
}
