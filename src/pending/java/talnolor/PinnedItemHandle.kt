/*
 * Reference-counts pins on one item. The first acquire registers the handle with pinnedItemList
 * and takes a pin from the current delegate; the last release unregisters it and gives that pin
 * back. The index, the count, the delegate and the delegate's pin all live in snapshot state
 * holders. updateDelegate swaps the delegate and, while the handle is pinned, moves the held pin
 * from the old delegate to the new one.
 */
package talnolor

class PinnedItemHandle(
    override val key: Any?,
    private val pinnedItemList: PinnedItemList
) : PinnableItem, PinnableItem.Instance, PinnedItemList.Listener {
    /**
     * Starts at -1 until a position is set.
     */
    private val indexState = SnapshotIntStates.createIntState(-1)
    override var index: Int
        get() = indexState.intValue
        set(value) {
            indexState.intValue = value
        }

    private val refCountState = SnapshotIntStates.createIntState(0)
    private var refCount: Int
        get() = refCountState.intValue
        set(value) {
            refCountState.intValue = value
        }

    private val pinnedHandleState = SnapshotPolicy.createValueHolder<PinnableItem.Instance?>(null)
    private var pinnedHandle: PinnableItem.Instance?
        get() = pinnedHandleState.value
        set(value) {
            pinnedHandleState.value = value
        }

    private val delegateState = SnapshotPolicy.createValueHolder<PinnableItem?>(null)
    private var delegate: PinnableItem?
        get() = delegateState.value
        set(value) {
            delegateState.value = value
        }

    override fun acquire(): PinnableItem.Instance {
        if (refCount == 0) {
            pinnedItemList.register(this)
            pinnedHandle = delegate?.acquire()
        }
        // Example: two acquires give refCount 2 but register only once; one release then leaves
        // the item pinned.
        refCount++
        return this
    }

    override fun release() {
        // Calling release more often than acquire fails this check.
        check(refCount > 0) { "Release should only be called once" }
        refCount--
        if (refCount == 0) {
            pinnedItemList.unregister(this)
            pinnedHandle?.release()
            pinnedHandle = null
        }
    }

    /**
     * Calls release once per outstanding acquire, so the handle ends unpinned and unregistered.
     */
    fun unpin() {
        var pin = refCount
        while (pin-- > 0) release()
    }

    fun updateDelegate(source: PinnableItem?) {
        // State is changed inside a snapshot that does not record reads
        val snapshot = StateSnapshot.createNonObservableSnapshot()
        try {
            val previous = snapshot.makeCurrent()
            try {
                // Identity comparison: passing the same delegate again leaves the held pin
                // untouched.
                if (source !== delegate) {
                    delegate = source
                    if (refCount > 0) {
                        pinnedHandle?.release()
                        pinnedHandle = source?.acquire()
                    }
                }
            } finally {
                // Restores the previous snapshot before disposal, so the caller's snapshot is
                // current again even if the block throws.
                snapshot.restoreCurrent(previous)
            }
        } finally {
            snapshot.dispose()
        }
    }
}
