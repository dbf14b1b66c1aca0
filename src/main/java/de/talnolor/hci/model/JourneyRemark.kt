/*
 * Holds five optional integers and converts them to and from kotlinx.serialization formats through
 * the nested JourneyRemarkSerializer. deserialize collects elements in any order, marks each read
 * index in a bitmask and passes the values to the constructor. serialize writes only the non-null
 * values unless the encoder asks for defaults. The descriptor, childSerializers and both methods
 * share indices 0 to 4, so adding or moving a property means editing all four in step.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All five properties default to null, so an empty structure decodes to an instance with every
 * value null.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourneyRemark")
class JourneyRemark(
        val fIdx: Int? = null,
        val fLocX: Int? = null,
        val remX: Int? = null,
        val tIdx: Int? = null,
        val tLocX: Int? = null
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object JourneyRemarkSerializer : kotlinx.serialization.internal.GeneratedSerializer<JourneyRemark> {
        /**
         * Every element is flagged optional, which is why deserialize has no missing-field check.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourneyRemark", this, 5).apply {
                addElement("fIdx", true)
                addElement("fLocX", true)
                addElement("remX", true)
                addElement("tIdx", true)
                addElement("tLocX", true)
            }

        /**
         * All five children use the nullable Int serializer, listed in index order.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): JourneyRemark {
            val desc = descriptor
            // Bit i marks element i as read; for example, input with only remX and tLocX gives
            // seen = 4 or 16 = 20.
            var seen = 0
            var fIdx: Int? = null
            var fLocX: Int? = null
            var remX: Int? = null
            var tIdx: Int? = null
            var tLocX: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // -1 ends the loop, and any other unexpected index throws
                    // UnknownFieldException instead of being skipped.
                    when (val index = decodeElementIndex(desc)) {
                        // An explicit null in the input still sets the bit and leaves fIdx null,
                        // which gives the same result as an absent key.
                        0 -> { fIdx = decodeSerializableElement(desc, 0, Int.serializer().nullable, fIdx); seen = seen or 1 }
                        1 -> { fLocX = decodeSerializableElement(desc, 1, Int.serializer().nullable, fLocX); seen = seen or 2 }
                        2 -> { remX = decodeSerializableElement(desc, 2, Int.serializer().nullable, remX); seen = seen or 4 }
                        3 -> { tIdx = decodeSerializableElement(desc, 3, Int.serializer().nullable, tIdx); seen = seen or 8 }
                        4 -> { tLocX = decodeSerializableElement(desc, 4, Int.serializer().nullable, tLocX); seen = seen or 16 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Closes the structure before the constructor runs.
                endStructure(desc)
            }
            // Every default is null and each local starts at null, so the bit tests yield the same
            // values either way. They only start to matter if a default is changed.
            return JourneyRemark(
                fIdx = if ((seen and 1) != 0) fIdx else null,
                fLocX = if ((seen and 2) != 0) fLocX else null,
                remX = if ((seen and 4) != 0) remX else null,
                tIdx = if ((seen and 8) != 0) tIdx else null,
                tLocX = if ((seen and 16) != 0) tLocX else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: JourneyRemark) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // With defaults off, a null fIdx writes nothing, and decoding restores null, so a
            // round trip keeps the value.
            if (output.shouldEncodeElementDefault(desc, 0) || value.fIdx != null) output.encodeSerializableElement(desc, 0, Int.serializer().nullable, value.fIdx)
            if (output.shouldEncodeElementDefault(desc, 1) || value.fLocX != null) output.encodeSerializableElement(desc, 1, Int.serializer().nullable, value.fLocX)
            if (output.shouldEncodeElementDefault(desc, 2) || value.remX != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.remX)
            if (output.shouldEncodeElementDefault(desc, 3) || value.tIdx != null) output.encodeSerializableElement(desc, 3, Int.serializer().nullable, value.tIdx)
            if (output.shouldEncodeElementDefault(desc, 4) || value.tLocX != null) output.encodeSerializableElement(desc, 4, Int.serializer().nullable, value.tLocX)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the nested serializer object to callers that ask the class for its serializer.
         */
        fun serializer(): kotlinx.serialization.KSerializer<JourneyRemark> = JourneyRemarkSerializer
    }
}
