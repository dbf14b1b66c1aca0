/*
 * Keeps an Int in snapshot state records. Reads return the record visible to the current snapshot.
 * A write is skipped when the value is equal; otherwise it updates an overwritable record under
 * the snapshot lock and then reports the write.
 */
package talnolor

abstract class MutableIntStateHolder(
    value: Int
) : SnapshotStateObject, IntValueHolder, PolicyStateObject {
    var next: IntStateRecord = IntStateRecord(value)

    override fun prependStateRecord(value: SnapshotRecord) {
        next = value as IntStateRecord
    }

    override val policy: MutationPolicy<Int>
        get() = equalityPolicy()

    override var intValue: Int
        get() = readableRecord(next, this).value
        set(value) {
            val current = currentRecord(next)
            // Writing the same value returns early, so no record is changed and no write is
            // reported.
            if (current.value != value) {
                val record = next
                prepareWrite()
                // Write into the current snapshot under the lock, then notify about the write
                val writeSnapshot = synchronized(snapshotLock()) {
                    val snapshot = StateSnapshot.current()
                    overwritableRecord(record, this, snapshot, current).value = value
                    snapshot
                }
                notifyWrite(writeSnapshot, this)
            }
        }

    override val firstStateRecord: SnapshotRecord
        get() = next

    override fun mergeRecords(
        previous: SnapshotRecord,
        current: SnapshotRecord,
        applied: SnapshotRecord
    ): SnapshotRecord? {
        val currentRecord = current as IntStateRecord
        val appliedRecord = applied as IntStateRecord
        // Merging succeeds only when both sides agree: current 3 with applied 3 keeps current,
        // while 3 against 5 returns null.
        return if (currentRecord.value != appliedRecord.value) null else current
    }

    override fun toString(): String =
        "MutableIntState(value=${currentRecord(next).value})@${hashCode()}"

    class IntStateRecord(
        var value: Int
    ) : SnapshotRecord() {
        override fun assign(value: SnapshotRecord) {
            this.value = (value as IntStateRecord).value
        }

        /**
         * The copy starts with this record's value.
         */
        override fun create(): SnapshotRecord = IntStateRecord(this.value)
    }
}
