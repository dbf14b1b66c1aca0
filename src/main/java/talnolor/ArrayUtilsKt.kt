/*
 * Helpers for sized arrays: one allocates an array of another array's runtime component type, the
 * other bounds-checks an end index.
 */
package talnolor

internal fun <T> newTypedArray(reference: Array<T>, size: Int): Array<T> {
    val componentType = reference::class.java.componentType
    @Suppress("UNCHECKED_CAST")
    return java.lang.reflect.Array.newInstance(componentType, size) as Array<T>
}

/**
 * Only a toIndex above size throws; toIndex equal to size passes as an exclusive end.
 */
internal fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
