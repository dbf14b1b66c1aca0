/*
 * Describes LinkedHashMap values to a container-serializer base using key and value serializers
 * and a linked-map descriptor. Reading goes through entry iterators and counts taken from any Map,
 * while building reuses a LinkedHashMap or copies one into a new LinkedHashMap and then returns it
 * unchanged as the result. Insertion order is therefore kept from build to result.
 */
package talnolor

internal class MapSerializer(
    keySerializer: KSerializer<Any>,
    valueSerializer: KSerializer<Any>
) : ContainerSerializer<LinkedHashMap<Any?, Any?>>(keySerializer, valueSerializer, null) {

    override val descriptor: SerialDescriptor =
        LinkedHashMapDescriptor(keySerializer.descriptor, valueSerializer.descriptor)

    /**
     * Each entry counts as one key and one value, so a map of 3 entries has a flat size of 6.
     */
    override fun flatSize(o: LinkedHashMap<Any?, Any?>): Int = 2 * o.size

    override fun writeBody(o: LinkedHashMap<Any?, Any?>, flat: Int) {
        writeEntries(o, flat)
    }

    fun writeEntries(o: LinkedHashMap<Any?, Any?>, flat: Int) {}

    fun entryIteratorOf(o: Map<Any?, Any?>): Iterator<Map.Entry<Any?, Any?>> = o.iterator()

    fun countOf(o: Map<Any?, Any?>): Int = o.size

    /**
     * The argument is cast to Map, so a non-map value throws ClassCastException.
     */
    override fun entryIterator(o: Any?): Iterator<Any?> = entryIteratorOf(o as Map<Any?, Any?>)

    override fun elementCount(o: Any?): Int = countOf(o as Map<Any?, Any?>)

    override fun newBuilder(): LinkedHashMap<Any?, Any?> = LinkedHashMap()

    fun toLinkedMap(o: Map<Any?, Any?>): LinkedHashMap<Any?, Any?> {
        // An existing LinkedHashMap is reused as is; any other map is copied, keeping that map's
        // iteration order.
        return (o as? LinkedHashMap<Any?, Any?>) ?: LinkedHashMap(o)
    }

    override fun toBuilder(o: Any?): Any = toLinkedMap(o as Map<Any?, Any?>)

    fun asMap(o: LinkedHashMap<Any?, Any?>): Any = o

    override fun toResult(o: Any?): Any = asMap(o as LinkedHashMap<Any?, Any?>)
}
