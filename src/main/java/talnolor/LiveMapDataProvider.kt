package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

abstract class LiveMapDataProvider: DataProvider {

    private val mutableLiveData = MutableLiveData<List<Any?>>()
    val liveData: LiveData<List<Any?>>get() = mutableLiveData

    private var onItemsRemoved: ((List<Any?>) -> Unit)? = null

    /**
     * Loads a single live object.
     */
    protected abstract suspend fun loadItem(context: Context, o: Any): Any?

    /**
     * Returns the LiveData supplying the lists of items. Every time it is supplied with
     * a new list, the data referred to in the list will be cached.
     */
    protected abstract fun getLiveSource(): LiveData<List<Any>>

    /**
     * Whether the provider should observe its live source at all.
     */
    protected abstract fun isActive(): Boolean

    /**
     * Key under which the data loaded for an item is cached.
     */
    protected open fun Any.keyOf(): Any = this

    private var cache = mapOf<CacheEntry, Any?>()

    var job: Job? = null

    private suspend fun refreshItems(context: Context, newItems: List<Any>,
                                     onItemsRemoved: (List<Any?>) -> Unit,
                                     onItemsAdded: (List<Any?>) -> Unit) {
        val data = LinkedHashMap<Any, Any?>(newItems.size.coerceAtLeast(16))
        newItems.forEach {
            // Look up by keyOf(), so an item equal by key reuses the cached data. A cached null
            // counts as a miss and is loaded again.
            data[it] = cache[CacheEntry(it, it.keyOf())] ?: loadItem(context, it)
        }
        // Removed and added entries are both matched by key. An item that changed but kept its key
        // is in neither list.
        val newKeys = data.keys.map { it.keyOf() }.toHashSet()
        val removed = cache.filter { !newKeys.contains(it.key.key) }
        val added = data.filter { !cache.containsKey(CacheEntry(it.key, it.key.keyOf())) }
        // collectLatest cancels this refresh when a newer list arrives. Returning here keeps a
        // superseded list from overwriting cache and liveData.
        if (!currentCoroutineContext().isActive) return

        cache = data.mapKeys { (k, v) -> CacheEntry(k, k.keyOf()) }
        mutableLiveData.postValue(data.values.toList())
        withContext(DispatcherProvider.background()) {
            notifyItemChanges(onItemsRemoved, removed, onItemsAdded, added)
        }
    }

    override fun dispose() {
        // Report everything still cached as removed before clearing, so the consumer can drop it.
        onItemsRemoved?.invoke(cache.values.toList())
        job?.cancel()
        cache = mapOf()
    }

    override fun observe(context: Context, lifecycleOwner: LifecycleOwner, onItemsAdded: (List<Any?>) -> Unit, onItemsRemoved: (List<Any?>) -> Unit) {
        // Stored even when inactive, so dispose() can still report removals.
        this.onItemsRemoved = onItemsRemoved
        if (!isActive()) return
        job = lifecycleOwner.lifecycleScope.launch {
            // Equal consecutive lists are skipped, and only the newest list is refreshed.
            getLiveSource().asFlow().distinctUntilChanged().collectLatest { refreshItems(context, it, onItemsRemoved, onItemsAdded) }
        }
    }

    /**
     * Equality and hash use only key, so lookups ignore baseObject, the item the entry was made
     * for.
     */
    private class CacheEntry(val baseObject: Any, val key: Any) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            return key == (other as CacheEntry).key
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }
    }
}
