package talnolor

/**
 * Runs a request to the offline routing kernel for the kernel repositories (KernelJourneyRepository,
 * KernelLocationRepository: `KernelRequests.execute { ... }`). The block's Result is returned as it is; a failure
 * the block throws goes into the Result (and is logged) when ExceptionFilter counts it recoverable, else
 * (cancellation, VM errors) it goes on to the caller.
 */
object KernelRequests {

    inline fun <T> execute(block: () -> Result<T>): Result<T> =
        try {
            block()
        } catch (t: Throwable) {
            if (!ExceptionFilter.isRecoverable(t)) throw t
            t.printStackTrace()
            Result.failure(t)
        }
}
