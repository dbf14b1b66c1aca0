/*
 * Runs a location permission check as a prioritized task and suspends until it is settled.
 * onPrepare must register the launcher before execute uses it. execute then waits on a semaphore,
 * which is released by the result callback, by the check's own callback, or when the check
 * requested nothing.
 */
package talnolor

import de.talnolor.app.permission.LocationPermissionChecker
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class PermissionLauncher2 : AbstractPriorityTask {

    private lateinit var activityResultLauncher: PermissionLauncher

    /**
     * One permit that is already taken, so the first acquire suspends until some release.
     */
    private val semaphore = Semaphore(1, 1)

    constructor() : super(
        Priority.PERMISSION_CHECK
    )

    private fun onPermissionResult(result: Map<*, *>) {

        semaphore.release()

    }

    override suspend fun onPrepare(context: ComponentContext) {
        activityResultLauncher = context.registerForActivityResult(PermissionRequestContract()) {
            onPermissionResult(
                it
            )
        }
    }

    override suspend fun execute(context: ComponentContext) {
        withContext(Dispatchers2.main()) {
            val requestPermissionHandler = PermissionCheck(
                this@PermissionLauncher2.activityResultLauncher,
                LocationPermissionChecker(
                    context
                ),
                LocationPermissionHandler(
                    context
                ),
                {
                    semaphore.release()
                })
            val permissionRequested =
                requestPermissionHandler.check()
            // check() returned false, so no result will arrive; releasing here keeps acquire from
            // waiting forever.
            if (!permissionRequested) {
                semaphore.release()
            }
        }
        semaphore.acquire()

    }

}
