/*
 * Defines an open result base type with no fields, and a serializer that reads and writes it as an
 * empty structure. Its seen-based constructor accepts a bitmask, like the seen-based constructors
 * of the request models, but ignores it.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable

@Serializable(with = HCIServiceResult.Serializer::class)
public open class HCIServiceResult {

    public constructor()

    @Suppress("UNUSED_PARAMETER")
    public constructor(seen: Int)

    public object Serializer : GeneratedSerializer<HCIServiceResult> {
        override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult", this, 0
        )

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        )

        // The descriptor has zero elements, so any index the decoder reports other than
        // DECODE_DONE throws UnknownFieldException. Sequential mode skips the loop because there
        // is nothing to read, and seen stays 0.
        override fun deserialize(decoder: Decoder): HCIServiceResult {
            val desc = descriptor
            val seen: Int
            val composite = decoder.beginStructure(desc)
            seen = 0
            if (!composite.decodeSequentially()) {
                loop@ while (true) {
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            return HCIServiceResult(seen)
        }

        // Writes only the start and end of the structure, so every value passed here, including
        // subclass instances, produces an empty structure.
        override fun serialize(encoder: Encoder, value: HCIServiceResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.endStructure(desc)
        }
    }

    @Suppress("unused")
    public companion object {

        public fun serializer(): KSerializer<HCIServiceResult> = Serializer
    }
}
