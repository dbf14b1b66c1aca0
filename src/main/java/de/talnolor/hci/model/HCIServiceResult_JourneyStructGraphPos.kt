/*
 * Models a service result holding an optional common block, a journey list and technical messages,
 * paired with a serializer in the plugin's form. The serialized values live in the underscore
 * properties _common and _jnyL, under the serial names common and jnyL. The public common and jnyL
 * properties delegate to them through helpers from the talnolor package. All three elements are
 * optional, so decoding an empty object yields null and two empty lists. Encoding skips any
 * element still at its default unless the format asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HCIServiceResult_JourneyStructGraphPos(
    @SerialName("common")
    var _common: HCICommon? = null,
    @SerialName("jnyL")
    var _jnyL: List<HCIJourney> = emptyList(),
    val techMsgL: List<String> = emptyList(),
) : ServiceResult() {
    // Delegated accessors over the serialized backing properties
    var common: HCICommon? by createUnboundProperty(::_common, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    /**
     * Delegate created over the backing _jnyL, with emptyList() passed ahead of the property
     * reference and the same four string arguments as common.
     */
    var jnyL: List<HCIJourney> by createBoundProperty(emptyList(), ::_jnyL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIServiceResult_JourneyStructGraphPosSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIServiceResult_JourneyStructGraphPos> {
        // Indices 0 to 2 follow the constructor order, and every element is marked optional, so
        // none is checked as missing on decode.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyStructGraphPos", this, 3).apply {
                addElement("common", true)
                addElement("jnyL", true)
                addElement("techMsgL", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HCICommon.serializer().nullable, ListSerializer(HCIJourney.serializer()), ListSerializer(String.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIServiceResult_JourneyStructGraphPos {
            val desc = descriptor
            // seen records decoded elements as bits 1, 2 and 4 for _common, _jnyL and techMsgL.
            var seen = 0
            var _common: HCICommon? = null
            var _jnyL: List<HCIJourney>? = null
            var techMsgL: List<String>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { _common = decodeSerializableElement(desc, 0, HCICommon.serializer().nullable, _common); seen = seen or 1 }
                        1 -> { _jnyL = decodeSerializableElement(desc, 1, ListSerializer(HCIJourney.serializer()), _jnyL); seen = seen or 2 }
                        2 -> { techMsgL = decodeSerializableElement(desc, 2, ListSerializer(String.serializer()), techMsgL); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Absent elements take the constructor defaults. For example, seen = 2 (only jnyL
            // present) gives _common null and techMsgL empty.
            return HCIServiceResult_JourneyStructGraphPos(
                _common = if ((seen and 1) != 0) _common else null,
                _jnyL = if ((seen and 2) != 0) _jnyL as List<HCIJourney> else emptyList(),
                techMsgL = if ((seen and 4) != 0) techMsgL as List<String> else emptyList()
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIServiceResult_JourneyStructGraphPos) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value._common != null) output.encodeSerializableElement(desc, 0, HCICommon.serializer().nullable, value._common)
            // The list is compared by equality with a fresh empty list, so any empty journey list
            // counts as the default and is left out unless the format encodes defaults.
            if (output.shouldEncodeElementDefault(desc, 1) || value._jnyL != run<List<HCIJourney>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(HCIJourney.serializer()), value._jnyL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMsgL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(String.serializer()), value.techMsgL)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIServiceResult_JourneyStructGraphPos> = HCIServiceResult_JourneyStructGraphPosSerializer
    }
}
