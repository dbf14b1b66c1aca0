/*
 * A snapshot-aware mutable value: reads resolve the record visible to the current snapshot, and
 * writes happen only when the policy finds the new value not equivalent. A write prepares, picks
 * an overwritable record and stores the value while holding the global lock, then notifies the
 * snapshot after the lock is released. When two snapshots changed the value, mergeRecords keeps
 * current if both agree, otherwise asks the policy to merge, and returns null to report an
 * unresolved conflict.
 */
package talnolor

import androidx.compose.runtime.snapshots.StateRecord

abstract class SnapshotMutableState<T>(initialValue: T, private val policy: MergePolicy<T>) : ReadableState<T>, StateMergeable {
    private var record: StateStateRecord<T>

    override var value: T
        get() = (StateSnapshotKt.readable(this.record, this) as StateStateRecord<T>).value
        set(value) {
            val current = StateSnapshotKt.current(this.record) as StateStateRecord<T>
            // Writing an equivalent value does nothing: no record is touched and no write is
            // reported.
            if (!getPolicy().equivalent(current.value, value)) {
                val snapshotRecord = this.record
                StateSnapshotKt.prepareWrite()
                val snapshot: SnapshotContext
                synchronized(StateSnapshotKt.lock()) {
                    snapshot = SnapshotContext.Companion.current()
                    (StateSnapshotKt.overwritableRecord(snapshotRecord, this, snapshot, current) as StateStateRecord<T>).value = value
                }
                // The notification is made outside the synchronized block, using the snapshot
                // captured inside it.
                StateSnapshotKt.notifyWrite(snapshot, this)
            }
        }

    init {
        this.record = StateStateRecord(initialValue)
    }

    /**
     * The cast means the record chain must only ever hold StateStateRecord instances.
     */
    override fun setRecord(value: StateRecord) {
        this.record = value as StateStateRecord<T>
    }

    override fun getPolicy(): MergePolicy<T> {
        return policy
    }

    override fun getRecord(): StateRecord {
        return this.record
    }

    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? {
        val previousRecord = previous as StateStateRecord<T>
        val currentRecord = current as StateStateRecord<T>
        val appliedRecord = applied as StateStateRecord<T>
        var result: StateRecord? = current
        // If current and applied values are equivalent, current is returned unchanged and merge is
        // never called.
        if (!getPolicy().equivalent(currentRecord.value, appliedRecord.value)) {
            val merged = getPolicy().merge(previousRecord.value, currentRecord.value, appliedRecord.value)
            if (merged != null) {
                // The merged value goes into a copy of the applied record, leaving the applied
                // record itself unchanged.
                result = appliedRecord.copy()
                (result as StateStateRecord<T>).value = merged
            } else {
                result = null
            }
        }
        return result
    }

    override fun toString(): String {
        return "MutableState(value=" + (StateSnapshotKt.current(this.record) as StateStateRecord<T>).value + ")@" + hashCode()
    }

    class StateStateRecord<T>(value: T) : StateRecord() {
        var value: T = value

        override fun assignFrom(other: StateRecord) {
            this.value = (other as StateStateRecord<T>).value
        }

        /**
         * The new record holds the same value reference; the value itself is not duplicated.
         */
        override fun copy(): StateRecord {
            return StateStateRecord(this.value)
        }
    }
}
