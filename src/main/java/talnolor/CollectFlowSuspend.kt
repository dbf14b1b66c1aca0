/*
 * Suspends while the injected startup loader runs its startup tasks, and returns once they finish.
 */
package talnolor

class CollectFlowSuspend(private val startupLoader: StartupLoader) {
    suspend fun run() {
        startupLoader.runStartupTasks()
    }
}
