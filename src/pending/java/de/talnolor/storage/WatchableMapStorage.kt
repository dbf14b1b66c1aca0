/*
 * Wraps another MapStorage so that writes run asynchronously on the given coroutine scope while
 * reads block, with one mutex serializing both. Each write updates the delegate first and then
 * posts the new value to any LiveData registered under that key. Because writes are launched
 * rather than awaited, a read made right after a write may still see the old value. containsKey,
 * keys and isEmpty go straight to the delegate without taking the mutex.
 */
package de.talnolor.storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.lifecycle.MutableLiveData

/**
 * A storage implementation which can watch a key in the back and give updates to it.
 */
class WatchableMapStorage(private val delegate : MapStorage, private val scope: CoroutineScope) : MapStorage {

    private val mutex = Mutex()

    /**
     * Keyed by storage key; a key with no entry simply notifies nobody.
     */
    private val stringWatchers : MutableMap<String, MutableLiveData<String?>> = mutableMapOf()
    private val bytesWatchers : MutableMap<String, MutableLiveData<ByteArray?>> = mutableMapOf()

    /**
     * runBlocking holds the calling thread until the mutex is free and op has returned, so the
     * result comes back synchronously.
     */
    private fun <R> readOp(op : () -> R) : R {
        return runBlocking {
            mutex.withLock {
                op()
            }
        }
    }

    /**
     * Returns at once; op runs later on the scope, still under the mutex.
     */
    private fun writeOp(op : () -> Unit) {
        scope.launch {
            mutex.withLock {
                op()
            }
        }
    }

    override fun containsKey(key: String?): Boolean {
        return delegate.containsKey(key)
    }

    override fun get(key: String): String? {
        return readOp { delegate[key] }
    }

    override fun put(key: String?, value: String?) {
        writeOp {
            delegate.put(key, value)
            stringWatchers[key]?.postValue(value)
        }
    }

    override fun remove(key: String?) {
        writeOp {
            delegate.remove(key)
            // Null goes to both maps because the removed key may have held either a string or
            // bytes.
            stringWatchers[key]?.postValue(null)
            bytesWatchers[key]?.postValue(null)
        }
    }

    override val keys: Iterable<String>
        get() = delegate.keys

    /**
     * Calls destroy only on values that are WatchableStorage or WatchableListStorage; values of
     * any other type are left as they are.
     */
    private fun clearWatchables(watchables : Map<*, *>) {
        for (watchable in watchables.values) {
            when (watchable) {
                is WatchableStorage<*> -> watchable.destroy()
                is WatchableListStorage<*> -> watchable.destroy()
            }
        }
    }

    override fun clear() {
        writeOp {
            clearWatchables(stringWatchers)
            clearWatchables(bytesWatchers)
            delegate.clear()
        }
    }

    override fun getBytes(key: String): ByteArray? {
        return readOp { delegate.getBytes(key) }
    }

    override fun putBytes(key: String?, value: ByteArray?) {
        writeOp {
            delegate.putBytes(key, value)
            bytesWatchers[key]?.postValue(value)
        }
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override fun putAll(map: Map<String, String>?) {
        writeOp {
            delegate.putAll(map)
            // A null map notifies no one, and only keys that have a string watcher receive their
            // value.
            map?.forEach {
                stringWatchers[it.key]?.postValue(it.value)
            }
        }
    }

}
