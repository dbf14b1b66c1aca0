/*
 * Keeps a back stack of navigation entries and a set of entries in transition, and publishes each
 * as a read-only StateFlow. Subclasses supply createBackStackEntry. The push and pop helpers add
 * the affected entries to the transition set before they change the stack. completeTransition
 * swaps in a new entry object for the stored one with the same id. Stack changes go through
 * stateLock, while the transition set is updated outside the lock.
 */
package talnolor

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BackStackNavigator {

    /**
     * This is a fair lock, so waiting threads get it in arrival order. It guards each
     * read-copy-write of backStackFlow so that concurrent pushes, pops and replacements do not
     * lose each other's changes.
     */
    private val stateLock = ReentrantLock(true)

    /**
     * Every update assigns a new collection instead of mutating this one, and observers see a
     * value only when it differs by equality from the previous one.
     */
    private val backStackFlow = MutableStateFlow(emptyList<NavBackStackEntry>())
    private val transitionsFlow = MutableStateFlow(setOf<NavBackStackEntry>())

    abstract fun createBackStackEntry(destination: NavDestination, args: Bundle?): NavBackStackEntry

    val backStack = backStackFlow.asStateFlow()
    val transitions = transitionsFlow.asStateFlow()

    var isAttached = false

    /**
     * Removes the entry from the transition set, and removing an absent entry leaves an equal set.
     */
    fun addInProgressEntry(entry: NavBackStackEntry) {
        transitionsFlow.value -= entry
    }

    fun replaceEntry(backStackEntry: NavBackStackEntry) {
        stateLock.withLock {
            val list = backStack.value.toMutableList()
            // Needs an entry with the same id already on the stack. Otherwise the index is -1 and
            // the assignment throws.
            val lastOccurrenceIndex = list.indexOfLast { it.id == backStackEntry.id }
            list[lastOccurrenceIndex] = backStackEntry
            backStackFlow.value = list
        }
    }

    /**
     * Marks both the stored entry and its replacement as transitioning, then replaces the stored
     * one; the lookup and the transition update run before replaceEntry takes the lock.
     */
    fun completeTransition(backStackEntry: NavBackStackEntry) {
        // Throws NoSuchElementException if no entry on the stack has the same id.
        val existingEntry = backStack.value.last { entry ->
            entry.id == backStackEntry.id
        }
        transitionsFlow.value = transitionsFlow.value + existingEntry + backStackEntry

        replaceEntry(backStackEntry)
    }

    /**
     * Rebuilds the stack from the bottom up to, but not including, the first entry equal to
     * popUpTo. For example, [A, B, C] with popUpTo B gives [A], and an absent popUpTo leaves the
     * stack unchanged.
     */
    fun popBackStackTo(popUpTo: NavBackStackEntry, complete: Boolean) {
        stateLock.withLock {
            val list = mutableListOf<NavBackStackEntry>()
            for (entry in backStackFlow.value) {
                if (entry == popUpTo) break
                list.add(entry)
            }
            backStackFlow.value = list
        }
    }

    fun popWithTransition(popUpTo: NavBackStackEntry, complete: Boolean) {
        // Compared by identity, a popUpTo that is already transitioning and no longer on the stack
        // makes a repeated pop do nothing.
        val alreadyCompleted = transitions.value.any { it === popUpTo } && backStack.value.none { it === popUpTo }
        if (alreadyCompleted) {
            return
        }
        transitionsFlow.value += popUpTo
        // the last entry below popUpTo, which becomes visible once popUpTo is popped
        val nextEntry = backStack.value.lastOrNull { entry ->
            entry != popUpTo && backStack.value.lastIndexOf(entry) < backStack.value.lastIndexOf(popUpTo)
        }
        // With stack [A, B, C] and popUpTo C, nextEntry is B; with popUpTo A there is nothing
        // below, so it is null.
        if (nextEntry != null) {
            transitionsFlow.value += nextEntry
        }
        popBackStackTo(popUpTo, complete)
    }

    fun addPendingEntry(entry: NavBackStackEntry) {
        transitionsFlow.value += entry
    }

    /**
     * Appends to a copy of the stack under the lock, and duplicates are allowed.
     */
    fun pushEntry(backStackEntry: NavBackStackEntry) {
        stateLock.withLock {
            backStackFlow.value = listOf(*backStackFlow.value.toTypedArray(), backStackEntry)
        }
    }

    fun pushAndReplaceTop(backStackEntry: NavBackStackEntry) {
        // The call returns early when the entry, by identity, is both transitioning and already on
        // the stack. Otherwise the current top, if any, and the new entry are both marked as
        // transitioning before the push.
        val alreadyCompleted = transitions.value.any { it === backStackEntry } && backStack.value.any { it === backStackEntry }
        if (alreadyCompleted) {
            return
        }
        backStack.value.lastOrNull()?.let { currentTop ->
            transitionsFlow.value = transitions.value + currentTop
        }
        val newCompleting = transitions.value + backStackEntry
        transitionsFlow.value = newCompleting
        pushEntry(backStackEntry)
    }
}
