/*
 * Runs syncEntitlements through the host's refreshRunner, asking it to cancel any previous run
 * first.
 */
package talnolor

class ReloadCoroutine(private val host: ReloadHost) {
    suspend fun run() {
        host.refreshRunner.cancelPreviousThenRun { host.syncEntitlements() }
    }
}
