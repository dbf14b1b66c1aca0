package talnolor

val NULL_MARKER = Any()

val UNDEFINED_MARKER = Any()

/** Removes and returns the first value stored under [key], dropping the key once its list is empty. */
fun MutableMap<Any?, MutableList<Any?>>.removeFirstValue(key: Any?): Any? {
    // A missing key gives null; lists are never left empty, so removeFirst cannot throw.
    return this[key]?.let { values ->
        values.removeFirst().also {
            if (values.isEmpty()) {
                remove(key)
            }
        }
    }
}
