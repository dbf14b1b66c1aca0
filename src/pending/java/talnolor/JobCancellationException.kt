/*
 * A cancellation exception bound to one Job. Equality and hashing use the message, the job and the
 * cause, and the optional cause is attached after construction.
 */
package talnolor

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class JobCancellationException public constructor(
    message: String?,
    cause: Throwable?,
    @Transient
    internal val job: Job
) : CancellationException(message), ThrowableHolder {
    init {
        if (cause != null) {
            initCause(cause)
        }
    }

    /**
     * Always reports no wrapped throwable through the holder interface.
     */
    override val throwable: JobCancellationException?
        get() = null

    /**
     * Skips capturing the stack, so the trace stays empty, which makes creating these exceptions
     * cheaper.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return (other is JobCancellationException) && other.message == this.message && other.job == this.job
                && other.cause == this.cause
    }

    override fun hashCode(): Int {
        // Requires a non-null message; a null message throws here.
        var result = message!!.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The job is appended to the standard exception text.
        return super.toString() + "; job=" + job
    }
}
