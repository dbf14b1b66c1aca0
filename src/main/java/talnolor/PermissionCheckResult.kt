package talnolor

/**
 * The outcome of [PermissionChecker.checkManagedPermissions]: each checked permission with whether it is granted.
 */
class PermissionCheckResult(initialCapacity: Int) : HashMap<String, Boolean>(initialCapacity)
