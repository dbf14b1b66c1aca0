/*
 * Holds a service result whose only content is a list of strings, techMsgL, and converts it with
 * an explicit kotlinx.serialization serializer object. The companion exposes
 * CheckInLocationStoreResultSerializer and a one-entry array with the list serializer, which the
 * serializer's childSerializers, decoding and encoding all read. Decoding records in a bit mask
 * whether techMsgL was read and passes the mask to the secondary constructor, which uses the
 * empty-list default when the bit is clear.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder

@Serializable
public class CheckInLocationStoreResult(

    public val techMsgL: List<String> = listOf(),

    ) : ServiceResult() {

    /**
     * Used by the serializer: [techMsgL] takes its default value when its bit is not set in [seen1].
     */
    public constructor(seen1: Int, techMsgL: List<String>?) : this(
        if ((seen1 and 1) == 0) listOf() else techMsgL!!,
    )

    public companion object {
        public fun serializer(): KSerializer<Any> = CheckInLocationStoreResultSerializer

        // This is the single shared list serializer. Index 0 matches the only descriptor element,
        // and JvmField exposes it as a static field.
        @JvmField
        public val childSerializers: Array<KSerializer<*>> = arrayOf(ArrayListSerializer(StringSerializer))
    }
}

public object CheckInLocationStoreResultSerializer : GeneratedSerializer<Any> {
    /**
     * The serial name differs from the class name, so encoded output and lookups by name use
     * HCIServiceResult_CheckInLocationStore. The true flag marks techMsgL optional, so input
     * without it is accepted.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_CheckInLocationStore", this, 1).apply {
        addElement("techMsgL", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            CheckInLocationStoreResult.childSerializers[0],
        )
    }

    override fun deserialize(decoder: Decoder): CheckInLocationStoreResult {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val childSerializers = CheckInLocationStoreResult.childSerializers
        var bitMask0 = 0

        var techMsgL: List<String>? = null

        // The input delivers all elements in order, so no indices are read
        if (input.decodeSequentially()) {
            // Sequential mode reads the element unconditionally and sets bit 1, so the constructor
            // keeps the decoded list.
            techMsgL = input.decodeSerializableElement(desc, 0, childSerializers[0], null) as List<String>?
            bitMask0 = 1
        } else {
            var input_loop = true
            while (input_loop) {
                // -1 ends the loop, index 0 is techMsgL, and any other index raises
                // UnknownFieldException. A repeated techMsgL is decoded with the earlier list
                // passed as the previous value.
                when (val index = input.decodeElementIndex(desc)) {
                    -1 -> input_loop = false
                    0 -> {
                        techMsgL = input.decodeSerializableElement(desc, 0, childSerializers[0], techMsgL) as List<String>?
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(desc)

        // Mask 0 (element absent) yields an empty list. Mask 1 yields the decoded list, which must
        // then be non-null because of the !! in the constructor.
        return CheckInLocationStoreResult(bitMask0, techMsgL)
    }


    override fun serialize(encoder: Encoder, value: Any) {
        val v = value as CheckInLocationStoreResult
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val childSerializers = CheckInLocationStoreResult.childSerializers

        // techMsgL is skipped when it equals the empty default, unless the encoder asks for
        // defaults. Decoding an absent element restores the same empty list, so the round trip
        // gives an equal value.
        if (output.shouldEncodeElementDefault(desc, 0) || v.techMsgL != listOf<String>()) {
            output.encodeSerializableElement(desc, 0, childSerializers[0], v.techMsgL)
        }


        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
