/*
 * Provides a snapshot that passes reads to an optional observer and rejects every recorded write.
 * Its depth counter tracks nested snapshots, so it is released only after it and its nested
 * snapshots have all ended.
 */
package talnolor

internal class ReadOnlySnapshot(
    id: Int,
    invalid: SnapshotInvalidSet,
    private val block: ((Any) -> Unit)?
) : SnapshotContext(id, invalid, null) {

    override fun takeNestedSnapshot(observer: ((Any) -> Unit)?): SnapshotContext {
        ensureOpen(this)

        return NestedSnapshot(id, invalid, observer, this)
    }

    override fun readObserver(): ((Any) -> Unit)? = block

    /**
     * Disposing counts as deactivating this snapshot itself, so release waits for any nested
     * snapshots still active.
     */
    override fun dispose() {
        if (!isDisposed()) {
            nestedDeactivated(this)
            super.dispose()
        }
    }

    override fun writeObserver(): ((Any) -> Unit)? = null


    override fun recordModified(state: ReadableState) {
        // The write is reported and then aborted with an exception, and writeObserver is always
        // null.
        reportReadOnlyWrite()
        throw BufferIndexException()
    }

    override fun nestedActivated(snapshot: SnapshotContext) {
        depth++
    }

    override fun nestedDeactivated(snapshot: SnapshotContext) {
        // The counter starts at 1, so with one nested snapshot active it takes two deactivations
        // to reach zero and call release.
        if (--depth == 0)
            release()
    }

    override fun notifyInitialized() { }
    override fun isReadOnly(): Boolean = true

    // counts this snapshot and its active nested snapshots; released when the last one ends
    private var depth: Int = 1
}
