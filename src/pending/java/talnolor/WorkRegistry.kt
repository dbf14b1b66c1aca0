package talnolor

import androidx.work.impl.model.WorkSpec

/**
 * Maps each GenerationalId to one WorkTracker. Every access goes through lock.
 */
internal class WorkRegistry {
    private val lock = Any() // Synchronization lock

    private val registry = mutableMapOf<GenerationalId, WorkTracker>()

    fun contains(id: GenerationalId) = synchronized(lock) {
        id in registry
    }

    /**
     * Remove the WorkTracker associated with [id] from the registry.
     */
    fun remove(id: GenerationalId) = synchronized(lock) {
        registry.remove(id)
    }

    /**
     * Removes all WorkTrackers with the given [workSpecId].
     */
    fun removeByWorkSpecId(workSpecId: String) = synchronized(lock) {
        // Returns the removed trackers, or an empty list if none matched.
        registry.filter { it.key.workSpecId == workSpecId }.also { // filter makes a copy, so the registry can be modified safely
            registry -= it.keys
        }.values.toList()
    }

    /**
     * Get or create a WorkTracker by its representative [workSpec]
     */
    fun getOrCreateBySpec(workSpec: WorkSpec): WorkTracker =
        getOrCreate(workSpec.toGenerationalId())

    /**
     * Get or create a WorkTracker by its underlying [id]
     */
    fun getOrCreate(id: GenerationalId): WorkTracker = synchronized(lock) {
        // Runs under lock, so concurrent callers for the same id get the same tracker instance.
        registry.getOrPut(id) {
            WorkTracker(id)
        }
    }
}
