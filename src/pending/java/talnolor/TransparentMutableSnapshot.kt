package talnolor

/**
 * A mutable snapshot that reads from and writes to the state of its parent, or of the global
 * snapshot if there is no parent.
 *
 * @param parent The parent of the snapshot. The global snapshot is used if null.
 * @param readObserver The read observer for the snapshot, merged with the parent's read observer.
 * @param readOnly If false, nested snapshots are taken from the parent without a read observer
 * and wrapped in a transparent snapshot.
 * @param propagateDispose true if the parent is disposed together with this snapshot.
*/
class TransparentMutableSnapshot(
    val parent: SnapshotContext?,
    readObserver: Function1<Any?, Unit>?,
    val readOnly: Boolean,
    val propagateDispose: Boolean
) : SnapshotContext(
    id = 0,
    invalid = InvalidIdSet.empty()
) {
    private var writeObserver: Function1<Any?, Unit>? = null

    /**
     * The merge happens once, at construction. Later changes to the parent's or global read
     * observer are not picked up.
     */
    private val readObserver = mergeReadObserver(
        readObserver,
        parent?.getReadObserver()
            ?: (globalSnapshotReference().get() as GlobalSnapshotContext).getReadObserver(),
        readOnly
    )

    val root: SnapshotContext = this

    /**
     * With no parent, this follows whichever global snapshot is current at each access.
     */
    val currentSnapshot: SnapshotContext
        get() = parent ?: (globalSnapshotReference().get() as SnapshotContext)

    fun failOnApply(snapshot: SnapshotContext): Nothing {
        UnsetValues.throwUnsupported()
    }

    fun failOnDeactivate(snapshot: SnapshotContext): Nothing {
        UnsetValues.throwUnsupported()
    }

    /**
     * Id, invalid and pending come from the current snapshot; the 0 and the empty set given to the
     * constructor are never returned here.
     */
    override val id: Int
        get() = currentSnapshot.id

    override val invalid: InvalidIdSet
        get() = currentSnapshot.invalid

    override val pending: Boolean
        get() = currentSnapshot.pending

    override fun dispose() {
        // This snapshot is marked disposed before the parent is, and the parent only when
        // propagateDispose is set.
        markDisposed(true)
        if (propagateDispose) {
            parent?.dispose()
        }
    }

    override fun getReadObserver(): Function1<Any?, Unit>?  = readObserver

    override fun getWriteObserver(): Function1<Any?, Unit>? = writeObserver

    override fun takeNestedSnapshot(readObserver: Function1<Any?, Unit>?): SnapshotContext {
        val transparent =
            combineObservers(readObserver, getReadObserver())
        // The nested snapshot is taken without an observer and wrapped with the merged one.
        // Because true is passed, disposing the wrapper also disposes it.
        return if (!readOnly) {
            transparentSnapshot(
                currentSnapshot.takeNestedSnapshot(null),
                transparent, true
            )
        } else {
            currentSnapshot.takeNestedSnapshot(transparent)
        }
    }

    /**
     * Applying and deactivating always throw.
     */
    override fun apply(snapshot: SnapshotContext) {
        failOnApply(snapshot)
    }

    override fun deactivate(snapshot: SnapshotContext) {
        failOnDeactivate(snapshot)
    }

    override fun close() {
        currentSnapshot.close()
    }

    override fun recordState(state: ReadableState<*>) {
        currentSnapshot.recordState(state)
    }
}
