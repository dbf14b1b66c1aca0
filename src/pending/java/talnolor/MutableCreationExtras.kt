/*
 * Starts from a copy of the given extras' entries, then lets callers add or replace values by key.
 * lookup returns null for a key that was never set.
 */
package talnolor

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Mutable implementation of [CreationExtras].
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override fun <T> lookup(key: CreationExtras.Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    fun <T> set(key: CreationExtras.Key<T>, value: T) {
        map[key] = value
    }
}
