/*
 * Implements a mutable map with String keys by storing entries in an insertion-ordered
 * LinkedHashMap keyed by CharSequenceView wrappers. Each operation wraps its String key before it
 * reaches the delegate. Keys and entries are exposed as ConvertedSet views built from the
 * delegate's sets, with a mapper in each direction between the wrapped and the plain form. Values
 * are stored and returned unchanged.
 */
package talnolor

class StringKeyMap : MutableMap<String, Any> {
    override fun containsKey(key: String): Boolean {
        return containsStringKey(key)
    }

    override fun remove(key: String): Any? {
        return removeValue(key)
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override val keys: MutableSet<String>
        get() = keyView()

    override fun put(key: String, value: Any): Any? {
        return putValue(key, value)
    }

    override val values: MutableCollection<Any>
        get() = valueCollection()

    private val delegate: MutableMap<CharSequenceView, Any> = LinkedHashMap()

    /**
     * Wraps the key with the constructor directly, while the other lookups use the key extension;
     * both must produce equal wrappers for containsKey to agree with get and remove.
     */
    private fun containsStringKey(key: String): Boolean = delegate.containsKey(CharSequenceView(key))

    override fun containsValue(value: Any): Boolean = delegate.containsValue(value)

    private fun getValueForKey(key: String): Any? = delegate[key.key]

    override operator fun get(key: String): Any? = getValueForKey(key)

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>> get() = entryView()
    private fun entryView(): MutableSet<MutableMap.MutableEntry<String, Any>> {
        return ConvertedSet(delegate.entries, UnwrapEntryMapper, WrapEntryMapper)
    }

    private object UnwrapEntryMapper : Function1<MutableMap.MutableEntry<CharSequenceView, Any>, MutableMap.MutableEntry<String, Any>> {
        override fun invoke(p1: MutableMap.MutableEntry<CharSequenceView, Any>): MutableMap.MutableEntry<String, Any> {
            return MapEntry(p1.key.unwrap(), p1.value)
        }
    }

    private object WrapEntryMapper : Function1<MutableMap.MutableEntry<String, Any>, MutableMap.MutableEntry<CharSequenceView, Any>> {
        override fun invoke(p1: MutableMap.MutableEntry<String, Any>): MutableMap.MutableEntry<CharSequenceView, Any> {
            return MapEntry(p1.key.key, p1.value)
        }
    }

    /**
     * Compares only against another StringKeyMap's delegate, so the map never equals a plain Map
     * with the same contents.
     */
    override fun equals(other: Any?): Boolean {
        return other is StringKeyMap && other.delegate == delegate
    }

    private fun keyView(): MutableSet<String> {
        return ConvertedSet<CharSequenceView, String>(delegate.keys, KeyUnwrapper, KeyWrapper)
    }

    private object KeyUnwrapper : Function1<CharSequenceView, String> {
        override fun invoke(key: CharSequenceView): String = key.unwrap()
    }

    private object KeyWrapper : Function1<String, CharSequenceView> {
        override fun invoke(key: String): CharSequenceView = key.key
    }

    override val size: Int
        get() = delegate.size

    override fun clear() {
        delegate.clear()
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    private fun putValue(key: String, value: Any): Any? = delegate.put(key.key, value)

    override fun putAll(from: Map<out String, Any>) {
        for ((key, value) in from.entries) {
            putValue(key, value)
        }
    }

    /**
     * Returns the delegate's live values view, so removing a value through it removes the matching
     * entry from this map.
     */
    private fun valueCollection(): MutableCollection<Any> {
        return delegate.values
    }

    private fun removeValue(key: String): Any? {
        return delegate.remove(key.key)
    }
}
