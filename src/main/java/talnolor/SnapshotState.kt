/*
 * Either a captured SnapshotContext or the Empty marker for no snapshot.
 */
package talnolor

sealed class SnapshotState {
    class Snapshot(
        val snapshot: SnapshotContext
    ) : SnapshotState()

    object Empty : SnapshotState()
}
