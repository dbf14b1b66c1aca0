/*
 * A kotlinx.serialization serializer for maps whose values may be null, built on
 * ContainerSerializer with HashMap as the builder. Encoding walks the entries with entryIterator
 * and mapSize. Decoding fills an empty HashMap and returns that same map as the result.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class MapSerializer2<K : Any, V : Any>(
    kSerializer: KSerializer<K>,
    vSerializer: KSerializer<V>
) : ContainerSerializer<Map<K, V?>, HashMap<K, V?>>(kSerializer, vSerializer) {
    override val descriptor: SerialDescriptor =
        MapDescriptor(kSerializer.descriptor, vSerializer.descriptor)

    /**
     * Twice the entry count, one element each for a key and a value.
     */
    override fun HashMap<K, V?>.builderSize(): Int = size * 2

    override fun HashMap<K, V?>.checkCapacity(size: Int) {}

    /**
     * A HashMap input is reused as it is, and any other map is copied into a new HashMap.
     */
    override fun Map<K, V?>.toBuilder(): HashMap<K, V?> = this as? HashMap<K, V?>
        ?: HashMap(this)

    override fun Map<K, V?>.entryIterator(): Iterator<Map.Entry<K, V?>> =
        iterator()

    override fun Map<K, V?>.mapSize(): Int = size

    override fun emptyBuilder(): HashMap<K, V?> = hashMapOf()

    override fun HashMap<K, V?>.toResult(): Map<K, V?> = this
}
