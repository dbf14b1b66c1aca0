/*
 * Retries the given callback in this polling scope through PollingUtils, with a timeout value of
 * 5000.
 */
package talnolor

suspend fun PollingScope.timeoutSuspend(timeout: () -> Unit) {
    PollingUtils.retryUntilDone(scope = this, coroutine = PollCoroutine(timeout = 5000L, retry = timeout))
}
