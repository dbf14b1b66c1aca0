package com.siemens.live.navigation.core.domain.permission

/**
 * Permission checker interface for individual permission checking.
 * 
 * Interface for checking if a specific permission is granted.
 */
public interface PermissionChecker {
    
    /**
     * The permission this checker handles.
     * 
     * Returns the permission string.
     */
    public val permission: String
    
    /**
     * Check if the permission is granted.
     * 
     * @return true if permission granted, false otherwise
     */
    public fun hasPermission(): Boolean
}
