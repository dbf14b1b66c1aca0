/*
 * Converts RmvAlarmOptionArgs to and from kotlinx.serialization encoders and decoders. The
 * descriptor fixes three elements by index: aboId as a string, then isPaused and isIntervalAbo as
 * booleans. serialize writes them in that index order. deserialize accepts them in whatever order
 * the decoder yields them and records each one in a bitmask, so a missing element fails rather
 * than leaving its placeholder value.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The serializer of [RmvAlarmOptionArgs]: three required elements under the class's @SerialName.
 */
object RmvAlarmOptionArgsSerializer : GeneratedSerializer<RmvAlarmOptionArgs> {
    /**
     * The order of the addElement calls sets indices 0, 1 and 2, which serialize and deserialize
     * hard-code, so reordering them would send values to the wrong fields; false marks each
     * element as required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.rmv.messaging.myalarms.RmvAlarmOptionArgs", this, 3).apply {
            addElement("aboId", false)
            addElement("isPaused", false)
            addElement("isIntervalAbo", false)
        }

    /**
     * Must follow the descriptor's element order: one String, then two Booleans.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Boolean.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): RmvAlarmOptionArgs {
        val input = decoder.beginStructure(descriptor)
        // One bit per element: 0b001 for aboId, 0b010 for isPaused and 0b100 for isIntervalAbo;
        // input holding only aboId and isPaused leaves 0b011.
        var seen = 0
        // Placeholders only: the check after the loop stops them from reaching the result when an
        // element was never decoded.
        var aboId = ""
        var isPaused = false
        var isIntervalAbo = false
        loop@ while (true) {
            // -1 means the structure has no more elements; any index other than 0, 1 or 2 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    aboId = input.decodeStringElement(descriptor, 0)
                    seen = seen or 0b001
                }
                1 -> {
                    isPaused = input.decodeBooleanElement(descriptor, 1)
                    seen = seen or 0b010
                }
                2 -> {
                    isIntervalAbo = input.decodeBooleanElement(descriptor, 2)
                    seen = seen or 0b100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // With seen at 0b011 the 0b100 bit is absent, so isIntervalAbo is reported as missing and
        // no object is built.
        if (seen != 0b111) throwMissingFieldException(seen, 0b111, descriptor)
        return RmvAlarmOptionArgs(aboId, isPaused, isIntervalAbo)
    }

    override fun serialize(encoder: Encoder, value: RmvAlarmOptionArgs) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.aboId)
        output.encodeBooleanElement(descriptor, 1, value.isPaused)
        output.encodeBooleanElement(descriptor, 2, value.isIntervalAbo)
        output.endStructure(descriptor)
    }
}
