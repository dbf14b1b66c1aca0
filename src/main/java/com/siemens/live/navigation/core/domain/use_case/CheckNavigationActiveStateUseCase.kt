/*
 * Classifies whether live navigation is running and, if so, whether it belongs to the caller's
 * trip, by comparing the caller's checksum with the one the navigation manager holds.
 */
package com.siemens.live.navigation.core.domain.use_case

import com.siemens.live.navigation.core.domain.model.navigation.NavigationActiveState
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager

/**
 * Use case for checking the current active state of navigation.
 * 
 * Just determines the current state.
 * The business context (what states mean) is handled by the consumers.
 */
public class CheckNavigationActiveStateUseCase(
    private val liveNavigationManager: LiveNavigationManager
) {
    /**
     * Checks the current active state of navigation.
     * 
     * @param checksum The checksum that the caller expects
     * @return NavigationActiveState indicating current navigation state
     */
    public operator fun invoke(checksum: String?): NavigationActiveState {
        // The started flag is checked first, so a matching checksum means nothing while navigation
        // is not running.
        return when {
            !liveNavigationManager.hasNavigationStarted ->
                NavigationActiveState.NOT_ACTIVE

            // Equality here is null-aware, so a null checksum matches a null stored checksum.
            liveNavigationManager.tripCheckSum == checksum ->
                NavigationActiveState.ACTIVE_FOR_SAME_TRIP

            else ->
                NavigationActiveState.ACTIVE_FOR_DIFFERENT_TRIP
        }
    }
}
