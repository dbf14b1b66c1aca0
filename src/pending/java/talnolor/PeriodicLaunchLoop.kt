/*
 * Launches onLaunch again and again as a child job of the given scope, storing each job in holder
 * and waiting for it to finish. onLoop runs before the first launch and after each finished job.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PeriodicLaunchLoop(
    private val onLoop: suspend () -> Unit,
    private val holder: JobHolder,
    private val onLaunch: suspend () -> Unit
) {

    suspend fun run(scope: CoroutineScope) {
        if (!scope.isActive) return
        onLoop()

        while (true) {

            holder.job = scope.launch { onLaunch() }
            holder.job?.join()

            // This is the only exit from the loop. It stops once the scope is cancelled, without
            // calling onLoop again.
            if (!scope.isActive) return
            onLoop()
        }
    }
}
