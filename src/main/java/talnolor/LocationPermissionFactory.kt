/*
 * Each call creates a new LocationPermissionChecker from the owner's current context.
 */
package talnolor

import de.talnolor.app.permission.LocationPermissionChecker

class LocationPermissionFactory(private val owner: ConnectionRequestActions) :
    () -> LocationPermissionChecker {
    override fun invoke() = LocationPermissionChecker(owner.context)
}
