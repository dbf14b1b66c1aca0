/*
 * Serializes a Kotlin Pair as a class named kotlin.Pair with two elements, first and second,
 * described by the key and value serializers. Of the overrides, a reads the pair's first value, c
 * reads its second value, and e builds a new pair from two values.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

internal class PairSerializer(
        keySerializer: KSerializer<*>,
        valueSerializer: KSerializer<*>
) : AbstractPairSerializer(
        keySerializer,
        valueSerializer
) {

    companion object {
        private const val CLASS_NAME = "kotlin.Pair"
    }

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(CLASS_NAME) {
        element("first", keySerializer.descriptor)
        element("second", valueSerializer.descriptor)
    }

    override fun a(element: Pair<*, *>): Any? = element.first

    override fun c(element: Pair<*, *>): Any? = element.second

    override fun e(first: Any?, second: Any?): Pair<*, *> = first to second

}
