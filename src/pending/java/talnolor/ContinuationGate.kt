/*
 * A single-waiter signalling gate built on one atomically updated state field. tryAcquire moves
 * the gate from null to the empty marker, and releaseAndGetEmpty returns it to null; the waiter
 * methods forward to these two. While the gate is held, signal either records the pending marker
 * or resumes a parked continuation. awaitSignal parks only while the state is still empty, so a
 * signal sent before waiting is not lost.
 */
package talnolor

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ContinuationGate : AbstractWaiter() {

    companion object {
        private val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ContinuationGate::class.java, Any::class.java, "_state\$volatile")
    }

    // Holds null, the empty marker, the pending marker or a suspended continuation
    @Volatile
    private var `_state$volatile`: Any? = null

    override fun tryResume(permissions: Any?): Boolean {
        return tryAcquire(permissions as Node)
    }

    override fun takeResumed(permissions: Any?): Array<Continuation<Unit>> {
        return releaseAndGetEmpty(permissions as Node)
    }

    fun tryAcquire(node: Node): Boolean {
        if (STATE_UPDATER.get(this) != null) return false
        STATE_UPDATER.set(this, GateStates.empty())
        return true
    }

    suspend fun awaitSignal() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val success = STATE_UPDATER.compareAndSet(this, GateStates.empty(), continuation)
            // The swap fails when the state is no longer the empty marker, for example after
            // signal has set pending; the caller then resumes at once without parking.
            if (!success) continuation.resume(Unit)
        }
    }

    fun releaseAndGetEmpty(node: Node): Array<Continuation<Unit>> {
        STATE_UPDATER.set(this, null)
        return ContinuationArrays.EMPTY
    }

    fun signal() {
        // Loops only to retry when a concurrent change makes a compare-and-set fail.
        while (true) {
            val state = STATE_UPDATER.get(this) ?: return
            if (state === GateStates.pending()) return
            if (state === GateStates.empty()) {
                if (STATE_UPDATER.compareAndSet(this, state, GateStates.pending()))
                    return
            } else {
                // The continuation is swapped out before it is resumed, so only the call that wins
                // the swap resumes it.
                if (STATE_UPDATER.compareAndSet(this, state, GateStates.empty())) {
                    (state as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    fun consumeSignal(): Boolean {
        // Throws if the gate was never acquired, because the state is then null; otherwise it
        // reports and clears a pending signal.
        val signaled = STATE_UPDATER.getAndSet(this, GateStates.empty())!!
        return signaled === GateStates.pending()
    }
}
