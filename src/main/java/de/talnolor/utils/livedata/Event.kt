package de.talnolor.utils.livedata

import java.util.HashSet

/**
 * A one-shot value: each scope can take it once, and each scope is tracked on its own.
 */
class Event<out ValueType>(val value: ValueType) {

    /**
     * Attempt to consume the event.
     *
     * @param scope A scope to identify what portion of this content has been
     *        consumed.
     *
     * @return null if the content has already been consumed for the given
     *         scope, or the value if it was not yet consumed.
     */
    @JvmOverloads
    fun consume(scope: String = ""): ValueType? {
        // A null return is ambiguous when the value itself is null. isConsumed tells the cases
        // apart.
        if (isConsumed(scope)) {
            return null
        }

        // The scope is recorded before returning, so a second consume with the same scope returns
        // null.
        consumedScopes += scope

        return value
    }

    /**
     * Check if the event has been previously consumed.
     *
     * @param scope A scope to identify what portion of this content has been
     *        consumed.
     *
     * @return True if the content has already been consumed for the given
     *         scope.
     */
    @JvmOverloads
    fun isConsumed(scope: String = ""): Boolean {
        return scope in consumedScopes
    }

    private val consumedScopes = HashSet<String>()

    /**
     * Gets the value and does nothing else with it.
     *
     * @return the value of this Event
     */
    fun peek(): ValueType {
        // This neither checks nor marks any scope as consumed.
        return value
    }
}
