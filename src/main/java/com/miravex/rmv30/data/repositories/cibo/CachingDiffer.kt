/*
 * Turns successive snapshots of a collection into sets of Added and Removed entries. It keeps the
 * previous snapshot in an internal list, so each diff call compares against the one before it.
 */
package com.miravex.rmv30.data.repositories.cibo

/** This differ is used to create a difference between
 *  collection method calls with the ability of caching
 *  the cached elements of the previous method call */
class CachingDiffer<T> {

    /** Stores the last diffed collection */
    private val cachedEntries = mutableListOf<T>()

    /** Diff the [new] collection (not null) with the [cachedEntries] (cached old collection)
     * and stores the [new] collection for the next diff call */
    fun diff(new: Collection<T>): Set<Difference<T>> =
        calc(cachedEntries, new).also {
            // The cache is replaced only after calc has run, so the comparison still sees the
            // previous snapshot. On the first call the cache is empty and every entry is Added;
            // [a, b] followed by [b, c] yields Added(c) and Removed(a).
            cachedEntries.clear()
            cachedEntries.addAll(new)
        }

    /** Calculates the difference (added, removed elements) from [new] to [old] collections using elements' equality */
    private fun calc(old: Collection<T>, new: Collection<T>) =
        (new.minus(old) // added entries
                .map<T, Difference<T>> { Difference.Added(it) }.toSet()
                ).plus(
                    old.minus(new) // removed entries
                        .map<T, Difference<T>> { Difference.Removed(it) }.toSet()
                )

    /** The difference between two collections */
    sealed class Difference<T> {
        // Data classes give value equality, so duplicate input elements collapse to one entry in
        // the returned set.
        data class Added<T>(val added: T) : Difference<T>()
        data class Removed<T>(val removed: T) : Difference<T>()
    }
}
