/*
 * Removes and returns the last or the first element, and returns null on an empty list instead of
 * throwing. A null result can also be a stored null element.
 */
package com.miravex.rmv30.util

fun <T> MutableList<T>.removeLastSafe(): T? {
    return if (this.isNotEmpty()) {
        removeAt(lastIndex)
    } else {
        null
    }
}

fun <T> MutableList<T>.removeFistSafe(): T? {
    return if (this.isNotEmpty()) {
        removeAt(0)
    } else {
        null
    }
}
