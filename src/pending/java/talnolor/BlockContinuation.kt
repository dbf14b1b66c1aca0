package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Invokes [block] with `(this, value, continuation)` in a loop driven by [drive].
 *
 * Calling [a] from the block stores a new value together with the caller's continuation, so the
 * next round of [drive] invokes the block again instead of growing the stack.
 */
class BlockContinuation(
    private val block: (BlockContinuation, value: Any?, continuation: Continuation<Any?>) -> Any?,
    private var value: Any?
) : r91(null), Continuation<Any?> {

    /**
     * Holds q91.a() while no result is pending, and drive compares against that value.
     */
    private var result: Result<Any?> = q91.a()
    /**
     * Starts as this, so the first round of drive invokes block with the initial value.
     */
    private var continuation: Continuation<Any?>? = this

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        // Clearing the continuation makes drive return this result on its next check.
        continuation = null
        this.result = result
    }

    /**
     * Suspends the caller; [value] is passed to [block] as its second parameter on the next
     * round of [drive].
     */
    override suspend fun a(value: Any?): Any? = suspendCoroutineUninterceptedOrReturn { continuation ->
        this.continuation = continuation
        this.value = value
        COROUTINE_SUSPENDED
    }

    /**
     * Loops until this continuation has been resumed with the final result, which is returned
     * (or thrown on failure); invokes [block] in the process.
     */
    fun drive(): Any? {
        while (true) {
            val result = result
            val continuation = continuation ?: return result.getOrThrow()
            if (q91.a() == result) {
                val value = try {
                    if (block !is bq) {
                        cw2.e(block, this, this.value, continuation)
                    } else {
                        block(this, this.value, continuation)
                    }
                } catch (th: Throwable) {
                    // An exception from block goes to the waiting continuation, and the loop keeps
                    // running.
                    continuation.resumeWith(Result.failure(th))
                    continue
                }
                // On suspension through a, the next round uses the newly stored continuation and
                // value.
                if (value !== COROUTINE_SUSPENDED) {
                    continuation.resumeWith(Result.success(value))
                }
            } else {
                // Reset before delivering, so the same result is not passed on twice.
                this.result = q91.a()
                continuation.resumeWith(result)
            }
        }
    }
}
