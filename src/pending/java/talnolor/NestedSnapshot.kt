/*
 * Wraps a parent snapshot, or whatever currentGlobalSnapshot holds at the moment of each call,
 * forwarding most queries and state calls to delegate() while merging the passed observers with
 * the delegate's. Calls that would change its id, invalid set or filter go to rejectReadonly, and
 * nested activation or deactivation is rejected the same way. Nested and read-only snapshots taken
 * from it stack the merged observers again.
 */
package talnolor

/**
 * Snapshot that forwards to its parent snapshot (or the current global snapshot) while
 * adding its own read and write observers. It cannot be modified itself.
 */
class NestedSnapshot(
    val parentSnapshot: Snapshot?,
    extraReadObserver: Function1<Any?, Any?>?,
    extraWriteObserver: Function1<Any?, Any?>?,
    val mergeParentObservers: Boolean,
    val ownsParentSnapshot: Boolean
) : Snapshot(
    0,
    SnapshotIdSet.empty(),
    mergedReadObserver(
        extraReadObserver,
        parentSnapshot?.readObserver() ?: currentGlobalSnapshot.get().readObserver(),
        mergeParentObservers
    ),
    mergedWriteObserver(
        extraWriteObserver,
        parentSnapshot?.writeObserver() ?: currentGlobalSnapshot.get().writeObserver()
    )
) {
    override fun snapshotState(): SnapshotState = delegate().snapshotState()

    override fun filter(): Filter = delegate().filter()

    override fun setFilter(filter: Filter) {
        rejectReadonly()
    }

    override fun takeNestedSnapshot(
        extraReadObserver: Function1<Any?, Any?>?,
        extraWriteObserver: Function1<Any?, Any?>?
    ): Snapshot {
        // The new observers combine the extra ones with this snapshot's already merged ones, so
        // each nesting level adds its own; when mergeParentObservers is false the delegate's
        // snapshot gets only the write observer and is wrapped in a new NestedSnapshot that owns
        // it.
        val current = mergedReadObserver(extraReadObserver, this.readObserver())
        val observer = mergedWriteObserver(extraWriteObserver, writeObserver())
        return if (!mergeParentObservers) {
            val v = delegate().takeNestedSnapshot(null, observer)
            NestedSnapshot(v, current, observer, false, true)
        } else delegate().takeNestedSnapshot(current, observer)
    }

    /**
     * Without a parent, the global snapshot is read again on every call, so a parentless instance
     * follows later changes to it.
     */
    fun delegate(): Snapshot =
        parentSnapshot ?: currentGlobalSnapshot.get()

    fun rejectWrite(snapshot: SnapshotContext): Nothing =
        rejectReadonly()

    fun rejectNestedWrite(snapshot: SnapshotContext): Nothing =
        rejectReadonly()

    /**
     * The parent is disposed only when ownsParentSnapshot is true, as in the wrappers built by
     * takeNestedSnapshot.
     */
    override fun dispose() = setDisposed(true).also { if (ownsParentSnapshot) parentSnapshot?.dispose() }

    override fun id(): Int = delegate().id()

    override fun invalid(): SnapshotIdSet = delegate().invalid()

    override fun readOnly(): Boolean = delegate().readOnly()

    override fun writeCount(): Int = delegate().writeCount()

    override fun nestedActivated(snapshot: SnapshotContext) {
        rejectWrite(snapshot)
    }

    override fun nestedDeactivated(snapshot: SnapshotContext) {
        rejectNestedWrite(snapshot)
    }

    override fun notifyObjectsInitialized() = delegate().notifyObjectsInitialized()

    override fun recordModified(state: ReadableState) = delegate().recordModified(state)

    override fun setId(i: Int) {
        rejectReadonly()
    }

    override fun setInvalid(value: SnapshotIdSet) {
        rejectReadonly()
    }

    /**
     * Unlike setId and setInvalid, write count updates pass straight through to the delegate.
     */
    override fun setWriteCount(i: Int) = delegate().setWriteCount(i)

    override fun takeReadonlySnapshot(extraReadObserver: Function1<Any?, Any?>?): SnapshotContext {
        // Same pattern as takeNestedSnapshot: when mergeParentObservers is false the delegate's
        // read-only snapshot gets no observer and is wrapped with the merged one.
        val newReadObserver = mergedReadObserver(extraReadObserver, readObserver())
        return if (!mergeParentObservers) {
            wrapWithReadObserver(delegate().takeReadonlySnapshot(null), newReadObserver, true)
        } else {
            delegate().takeReadonlySnapshot(newReadObserver)
        }
    }

}
