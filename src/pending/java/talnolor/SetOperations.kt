/*
 * Builds new insertion-ordered sets for adding or removing one element or many, and leaves the
 * input set unchanged. Each capacity comes from mapCapacity, sized to the expected number of
 * elements.
 */
package talnolor

fun <T> plusElement(set: Set<T>, element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(set.size + 1))
    result.addAll(set)
    result.add(element)
    return result
}

fun <T> minusElement(set: Set<T>, element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(set.size))
    var removed = false
    for (item in set) {
        // A set holds no duplicates, so the removed flag only stops further comparisons after the
        // first match.
        val shouldRemove = !removed && item == element
        if (shouldRemove) removed = true else result.add(item)
    }
    return result
}

fun <T> plus(set: Set<T>, elements: Iterable<T>): Set<T> {
    val result: LinkedHashSet<T>
    val sizeInput: Int? = CollectionSizes.sizeOrNull(elements)
    if (sizeInput != null) {
        result = LinkedHashSet(mapCapacity(set.size + sizeInput))
    } else {
        // When the size of elements is unknown, the capacity allows for as many new elements as
        // the set already holds.
        result = LinkedHashSet(mapCapacity(set.size * 2))
    }
    result.addAll(set)
    result.addAll(elements)
    return result
}

fun <T> minus(set: Set<T>, elements: Iterable<T>): Set<T> {
    val other: Collection<T> = IterableConversions.asCollection(elements)
    // Subtracting nothing still returns a separate set, not the input.
    if (other.isEmpty()) return set.toSet()
    // With a Set, each item is checked through that set's contains; otherwise removeAll runs on a
    // copy.
    if (other is Set<*>) {
        val result = LinkedHashSet<T>()
        for (item in set) {
            if (!other.contains(item)) result.add(item)
        }
        return result
    }
    val result = LinkedHashSet<T>(set)
    result.removeAll(other)
    return result
}
