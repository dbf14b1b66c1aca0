package talnolor

/**
 * MutableSet whose elements are the keys of a map with [Unit] values.
 */
fun <E : Any> newMapBackedSet(): MutableSet<E> = object : MutableSet<E> {

    private val map = BackingMap<E, Unit>()

    override fun add(element: E): Boolean {
        // A duplicate leaves the map unchanged and returns false.
        return if (map.containsKey(element)) {
            false
        } else {
            map[element] = Unit
            true
        }
    }

    override fun addAll(elements: Collection<E>): Boolean {
        var anyAdded = false
        for (element in elements) {
            if (add(element)) anyAdded = true
        }
        // Returns true when any element was new; an empty collection gives false.
        return anyAdded
    }

    override val size: Int
        get() = map.size

    override fun clear() {
        map.clear()
    }

    override fun contains(element: E): Boolean {
        return element != null && map.containsKey(element)
    }

    override fun containsAll(elements: Collection<E>): Boolean =
        map.keys.containsAll(elements)

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun iterator(): MutableIterator<E> = map.keys.iterator()

    override fun remove(element: E): Boolean {
        return element != null && map.remove(element) != null
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        var anyRemoved = false
        for (element in elements) {
            if (remove(element)) anyRemoved = true
        }
        // Returns true when any element was present; an empty collection gives false.
        return anyRemoved
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        // Keys are collected first so the map is not changed while its keys are iterated; an empty
        // collection removes every element.
        val elementsToRemove = LinkedHashSet<E>()
        map.keys.forEach {
            if (it !in elements) {
                elementsToRemove += it
            }
        }
        return removeAll(elementsToRemove)
    }
}
