/*
 * Shared stores and constructors for derived state. The companion keeps two process-wide
 * DerivedStateStore instances: one is handed out directly, and the other is seeded on first use
 * with an empty MutableVector of DerivedStateEntry. The two factories wrap a calculation in
 * DerivedStateValue, with or without a MergePolicy.
 */
package talnolor

import androidx.compose.runtime.collection.MutableVector

abstract class DerivedStateFactory {
    companion object {
        private val defaultStore: DerivedStateStore = DerivedStateStore()
        private val emptyStore: DerivedStateStore = DerivedStateStore()

        fun getDefaultStore(): DerivedStateStore = defaultStore

        fun emptyStoreVector(): MutableVector<DerivedStateEntry> {
            // On null, an empty vector is created and stored, so later reads of the same store
            // return that vector.
            val vector = emptyStore.get() as MutableVector<DerivedStateEntry>?
            if (vector != null) {
                return vector
            } else {
                val mutableVector = MutableVector<DerivedStateEntry>(emptyArray(), 0)
                emptyStore.set(mutableVector)
                return mutableVector
            }
        }

        fun derivedState(calculation: () -> Any?): ValueHolder<Any?> {
            // A null policy is passed when none is given.
            return DerivedStateValue(calculation, null)
        }

        fun derivedStateWithPolicy(
            policy: MergePolicy,
            calculation: () -> Any?
        ): ValueHolder<Any?> {
            return DerivedStateValue(calculation, policy)
        }
    }
}
