package talnolor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Asks for the permissions of [checker] through [launcher] (with [handler]'s rationale first, see [PermissionCheck]).
 * [callback] gets the answer that is known here: all granted when they are held already, none granted when the user
 * declines the rationale or there is no launcher to ask with. The answer to the system's request itself arrives
 * through the launcher's own callback.
 */
class PermissionRequester(
    private val launcher: PermissionLauncher?,
    private val checker: PermissionChecker,
    private val handler: PermissionHandler?,
    private val callback: (PermissionResult) -> Unit,
) {
    suspend fun request() {
        if (launcher == null) {
            callback(PermissionResult(checker.checkManagedPermissions()))
            return
        }
        val asked = PermissionCheck(launcher, checker, handler) {
            callback(PermissionResult(checker.managedPermissions.associateWith { false }))
        }.check()
        if (!asked) {
            callback(PermissionResult(checker.managedPermissions.associateWith { true }))
        }
    }

    /** [request] in [owner]'s lifecycle scope. */
    fun start(owner: LifecycleOwner) {
        owner.lifecycleScope.launch { request() }
    }
}
