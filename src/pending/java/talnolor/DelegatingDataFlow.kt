/*
 * Wraps a DataStoreInstance so that each snapshot returned by a caller's transform is frozen
 * before it goes back to the delegate; data passes straight through.
 */
package talnolor

import kotlinx.coroutines.flow.Flow

internal class DelegatingDataFlow(private val delegate: DataStoreInstance) : DataStoreInstance {
    override suspend fun collect(transform: suspend (DataSnapshot) -> DataSnapshot): DataSnapshot {
        // The cast requires transform to return a MutableDataSnapshot; any other type throws
        // ClassCastException.
        return delegate.collect { snapshot ->
            transform(snapshot).also { (it as MutableDataSnapshot).freeze() }
        }
    }

    override val data: Flow<DataSnapshot>
        get() = delegate.data
}
