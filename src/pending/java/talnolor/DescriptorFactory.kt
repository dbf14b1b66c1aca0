/*
 * Builds a SerialDescriptor by passing a name and an anonymous GeneratedSerializer to qs2. That
 * serializer answers only for its child and type-parameter serializers.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

object DescriptorFactory {
    @JvmStatic
    fun primitiveDescriptor(
        name: String,
        primitiveSerializer: KSerializer,
    ): SerialDescriptor = qs2(name, object : GeneratedSerializer {
        // getDescriptor, serialize and deserialize all throw IllegalStateException, so only
        // childSerializers and typeParametersSerializers return values.
        override fun getDescriptor(): SerialDescriptor {
            throw IllegalStateException("unsupported".toString())
        }
        // A one-element array holding the primitiveSerializer argument.
        override fun childSerializers(): Array<KSerializer> = arrayOf(primitiveSerializer)
        override fun serialize(encoder: Encoder, value: Any?) {
            throw IllegalStateException("unsupported".toString())
        }
        override fun deserialize(decoder: Decoder): Any {
            throw IllegalStateException("unsupported".toString())
        }
        override fun typeParametersSerializers(): Array<KSerializer> = GeneratedSerializer.a.a(this)
    })
}
