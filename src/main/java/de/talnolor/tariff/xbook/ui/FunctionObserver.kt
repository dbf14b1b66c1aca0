/*
 * Wraps a plain function as an Observer2 that also reports that function as its FunctionAdapter
 * delegate, so two wrappers around the same function are equal and hash alike.
 */
package de.talnolor.tariff.xbook.ui

import talnolor.Observer2
import kotlin.jvm.internal.FunctionAdapter

// Observers wrapping the same function are equal
private class FunctionObserver<T>(val function: (T) -> Unit) : Observer2<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        // Compares against the other observer's delegate, so a wrapper also equals any Observer2
        // adapter built around the same function.
        return other is Observer2<*> && other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}

internal fun <T> createObserver(function: (T) -> Unit): Observer2<T> = FunctionObserver(function)
