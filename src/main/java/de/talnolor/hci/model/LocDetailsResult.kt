/*
 * Holds an optional HciCommon block, EventLoc and Location2 lists and technical message strings,
 * and maps them to and from a serial form through a nested serializer object that the companion's
 * serializer() returns. Decoding collects elements in any order into locals and records each
 * arrival in a four-bit mask. It then builds the instance, using the constructor defaults for
 * unmarked elements. Encoding skips elements equal to their defaults unless the encoder requests
 * them.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LocDetails")
class LocDetailsResult(val common: HciCommon? = null, val evtLocL: List<EventLoc> = emptyList(), val locL: List<Location2> = emptyList(), val techMsgL: List<String> = emptyList()) : ServiceResult() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object LocDetailsResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<LocDetailsResult> {
        /**
         * There are four optional elements in index order 0 to 3. The same indices are hard-coded
         * in the decode branches, the mask bits and the encode calls, so changing the order here
         * alone would put them out of step.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LocDetails", this, 4).apply {
                addElement("common", true)
                addElement("evtLocL", true)
                addElement("locL", true)
                addElement("techMsgL", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HciCommon.serializer().nullable, ListSerializer(EventLoc.serializer()), ListSerializer(Location2.serializer()), ListSerializer(String.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): LocDetailsResult {
            val desc = descriptor
            var seen = 0
            var common: HciCommon? = null
            var evtLocL: List<EventLoc>? = null
            var locL: List<Location2>? = null
            var techMsgL: List<String>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Mask bits are common 1, evtLocL 2, locL 4 and techMsgL 8; a payload
                        // carrying common and locL yields seen 5.
                        0 -> { common = decodeSerializableElement(desc, 0, HciCommon.serializer().nullable, common); seen = seen or 1 }
                        1 -> { evtLocL = decodeSerializableElement(desc, 1, ListSerializer(EventLoc.serializer()), evtLocL); seen = seen or 2 }
                        2 -> { locL = decodeSerializableElement(desc, 2, ListSerializer(Location2.serializer()), locL); seen = seen or 4 }
                        3 -> { techMsgL = decodeSerializableElement(desc, 3, ListSerializer(String.serializer()), techMsgL); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With seen 5, common and locL come from the input while evtLocL and techMsgL become
            // empty lists; each cast runs only for a set bit.
            return LocDetailsResult(
                common = if ((seen and 1) != 0) common else null,
                evtLocL = if ((seen and 2) != 0) evtLocL as List<EventLoc> else emptyList(),
                locL = if ((seen and 4) != 0) locL as List<Location2> else emptyList(),
                techMsgL = if ((seen and 8) != 0) techMsgL as List<String> else emptyList()
            )
        }

        /**
         * Writes the elements in index order between beginStructure and endStructure.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: LocDetailsResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The default for common is null, so a null common is written only when
            // shouldEncodeElementDefault is true for index 0.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HciCommon.serializer().nullable, value.common)
            if (output.shouldEncodeElementDefault(desc, 1) || value.evtLocL != run<List<EventLoc>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(EventLoc.serializer()), value.evtLocL)
            // An empty locL equals the fresh emptyList() and is left out, while a non-empty list
            // is always written.
            if (output.shouldEncodeElementDefault(desc, 2) || value.locL != run<List<Location2>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(Location2.serializer()), value.locL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.techMsgL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(String.serializer()), value.techMsgL)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<LocDetailsResult> = LocDetailsResultSerializer
    }
}
