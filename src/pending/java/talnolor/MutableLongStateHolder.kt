/*
 * Snapshot-aware long state. Reads return the record visible in the current snapshot; writes go
 * through an overwritable record under the snapshot lock and are then reported, with the record
 * chain starting at next. Concurrent changes merge only when both sides wrote the same value.
 */
package talnolor

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.StateRecord

abstract class MutableLongStateHolder(
    value: Long
) : StateObjectImpl, MutableLongState, MutableStateWithPolicy {
    override var longValue: Long
        get() = next.readable(this).value
        set(value) {
            // Writing the value already in the current record is skipped, so no write is reported.
            val current = next.current()
            if (current.value != value) {
                val record = next
                initialSnapshot()
                // The record is updated under the lock, and notifyWrite runs after the lock is
                // released, using the snapshot captured inside it.
                val snapshot = synchronized(snapshotLock()) {
                    val snapshot = Snapshot.current
                    record.overwritableRecord(this, snapshot, current).value = value
                    snapshot
                }
                notifyWrite(snapshot, this)
            }
        }

    var next: LongStateRecord = LongStateRecord(value)

    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? {
        // Returning null marks a conflict when the current and applied values differ; equal values
        // keep current.
        return if ((current as LongStateRecord).value == (applied as LongStateRecord).value) {
            current
        } else null
    }

    /**
     * Replaces the head of the record chain with the given record.
     */
    override fun prependStateRecord(value: StateRecord) {
        next = value as LongStateRecord
    }

    override val policy: MutationPolicy
        get() = MutationPolicies.getDefault()

    override val firstStateRecord: StateRecord get() = next

    override fun toString(): String =
        "MutableLongState(value=${next.current().value})@${hashCode()}"

    /**
     * assign copies the value from another record, and create returns a new record holding this
     * one's value.
     */
    class LongStateRecord(var value: Long) : StateRecord() {
        override fun assign(value: StateRecord) {
            this.value = (value as LongStateRecord).value
        }

        override fun create(): StateRecord = LongStateRecord(value)
    }
}
