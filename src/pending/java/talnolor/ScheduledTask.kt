/*
 * A queue can be assigned once, and assigning the same one again does nothing. Replacing it with
 * another queue, including null, throws.
 */
package talnolor

abstract class ScheduledTask(
    val name: String,
    val daemon: Boolean = true
) {
    var queue: Task? = null
        set(value) {
            if (field !== value) {
                if (field != null) throw IllegalStateException("task is in multiple queues")
                field = value
            }
        }

    var scheduledTime = -1L

    abstract fun computeNextTime(): Long

    override fun toString() = name
}
