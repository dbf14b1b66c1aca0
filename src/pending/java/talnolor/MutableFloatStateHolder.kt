/*
 * Keeps a Float in a chain of snapshot state records: reads resolve the record through readable,
 * and writes update a writable record under a lock, then notify. Setting an equal value writes
 * nothing, and concurrent writes merge only when both hold the same value.
 */
package talnolor

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.StateRecord

internal abstract class MutableFloatStateHolder(value: Float) : ReadableState, MutableState, StateMergeable {
    private var state: FloatStateRecord = FloatStateRecord(value)
    /**
     * The given record becomes the head of the chain that reads and writes start from.
     */
    override fun prependStateRecord(record: StateRecord) {
        state = record as FloatStateRecord
    }

    override fun getValue(): Float = (readable(state, this) as FloatStateRecord).value

    override fun getPolicy(): SnapshotMutationPolicy<Float> = structuralEqualityPolicy()

    override fun getFirstStateRecord(): StateRecord = state

    override fun setFloatValue(value: Float) {
        val current = current(state) as FloatStateRecord
        // Uses Float comparison, so NaN is always written while 0.0 and -0.0 count as equal and
        // skip the write.
        if (current.value != value) {
            updateStateRecord(current, value)
        }
    }

    private fun updateStateRecord(current: FloatStateRecord, value: Float) {
        val record = state
        prepareWrite()
        val snapshot: StateSnapshot
        synchronized(lock) {
            // The snapshot is read inside the lock so the notification names the snapshot actually
            // written to.
            snapshot = StateSnapshot.current
            (writableRecord(record, this, snapshot, current) as FloatStateRecord).value = value
        }
        notifyWrite(snapshot, this)
    }


    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? {
        val current = current as FloatStateRecord
        val merged = (applied as FloatStateRecord).value
        return if (current.value == merged) {
            current
        } else {
            // differing values cannot be merged
            null
        }
    }

    override fun toString(): String =
        "MutableFloatState(value=${(current(state) as FloatStateRecord).value})@${hashCode()}"


    class FloatStateRecord(var value: Float) : StateRecord() {
        override fun assign(value: StateRecord) {
            this.value = (value as FloatStateRecord).value
        }
        override fun create(): StateRecord = FloatStateRecord(value)
    }
}
