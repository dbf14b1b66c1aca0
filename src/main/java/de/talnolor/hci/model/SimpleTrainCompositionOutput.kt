/*
 * Maps a composition result, a list of group indices plus an optional direction, to and from the
 * serial form named HCISimpleTrainCompositionOutput. Both elements are optional, so any subset of
 * keys, including none, decodes; absent ones fall back to an empty list and null. The serializer
 * object is exposed through the companion serializer() and again under the name Serializer, which
 * delegates every call to it.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Output of HCISimpleTrainComposition service.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCISimpleTrainCompositionOutput")
class SimpleTrainCompositionOutput(
    /**
     * GroupIndex of compositions.
     */
    val groupL: List<Int> = emptyList(),
    /**
     * Composition direction.
     */
    val dir: Direction? = null
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object SimpleTrainCompositionOutputSerializer : kotlinx.serialization.internal.GeneratedSerializer<SimpleTrainCompositionOutput> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISimpleTrainCompositionOutput", this, 2).apply {
                addElement("groupL", true)
                addElement("dir", true)
            }

        /**
         * Serializers are listed by element index: index 0 is the Int list and index 1 is the
         * nullable Direction.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(Int.serializer()), Direction.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SimpleTrainCompositionOutput {
            val desc = descriptor
            // Bit 1 marks groupL as read and bit 2 marks dir. An input with only dir gives seen =
            // 2, so groupL becomes emptyList().
            var seen = 0
            var groupL: List<Int>? = null
            var dir: Direction? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The value read so far is passed as the previous value, which the decoder
                        // may use if the key appears again.
                        0 -> { groupL = decodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), groupL); seen = seen or 1 }
                        1 -> { dir = decodeSerializableElement(desc, 1, Direction.serializer().nullable, dir); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return SimpleTrainCompositionOutput(
                groupL = if ((seen and 1) != 0) groupL as List<Int> else emptyList(),
                dir = if ((seen and 2) != 0) dir else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SimpleTrainCompositionOutput) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The list is compared by equality with a fresh empty list. Any empty groupL is
            // therefore skipped unless the encoder wants defaults, while a list such as [0, 2] is
            // written.
            if (output.shouldEncodeElementDefault(desc, 0) || value.groupL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), value.groupL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.dir != null) output.encodeSerializableElement(desc, 1, Direction.serializer().nullable, value.dir)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<SimpleTrainCompositionOutput> by SimpleTrainCompositionOutputSerializer

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SimpleTrainCompositionOutput> = SimpleTrainCompositionOutputSerializer
    }
}
