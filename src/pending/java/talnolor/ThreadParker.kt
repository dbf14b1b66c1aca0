/*
 * Parks and unparks threads through LockSupport, and rejects negative park durations with
 * IllegalArgumentException.
 */
package talnolor

import java.util.concurrent.locks.LockSupport

object ThreadParker : Parker<Thread> {
    override fun parkNanos(nanos: Long) {
        require(nanos >= 0)
        LockSupport.parkNanos(nanos)
    }

    override fun unpark(token: Thread) {
        LockSupport.unpark(token)
    }
}
