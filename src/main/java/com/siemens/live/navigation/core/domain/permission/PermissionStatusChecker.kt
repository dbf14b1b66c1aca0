package com.siemens.live.navigation.core.domain.permission

import com.siemens.live.navigation.core.domain.model.error.NavigationError
import kotlinx.coroutines.flow.Flow

/**
 * Permission status checker interface.
 * 
 * Checks required permissions and monitors their status.
 */
public interface PermissionStatusChecker {
    
    /**
     * Get required permissions for navigation.
     * 
     * @return List of permission strings required for navigation
     */
    public val requiredPermissions: List<String>

    /**
     * Get list of missing permissions.
     * 
     * @return List of permissions that are not granted
     */
    public val missingPermissions: List<String>

    /**
     * Observe permission status changes.
     * 
     * @return Flow of NavigationError.MissingPermissions describing missing permissions
     */
    public fun observePermissionStatus(): Flow<NavigationError.MissingPermissions?>
}
