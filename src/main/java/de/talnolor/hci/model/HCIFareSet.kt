@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A fare set of a tariff answer (HciTariffResult.fareSetL): its fares, messages, name, description, icon and the
 * sections it covers. Where HCITariffFare has a field of the same meaning, the element has that field's wire name
 * (msgL, desc, icoX, extCont, fSecId, tSecId); the others are named as their properties.
 */
@Serializable(with = HCIFareSet.HCIFareSetSerializer::class)
class HCIFareSet(
    val msgL: List<HCIMessage> = listOf(),
    val fareL: List<HCITariffFare> = listOf(),
    val name: String? = null,
    val description: String? = null,
    // The index of its icon in HciCommon.icoL
    val iconIndex: Int? = null,
    // The first and last section of the trip it covers
    val fromSectionId: String? = null,
    val toSectionId: String? = null
) {
    object HCIFareSetSerializer : GeneratedSerializer<HCIFareSet> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIFareSet", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        private val names get() = arrayOf("msgL", "fareL", "name", "desc", "icoX", "fSecId", "tSecId")
        private val serializers: Array<KSerializer<*>> get() = arrayOf(ListSerializer(HCIMessage.serializer()), ListSerializer(HCITariffFare.serializer()), String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        private fun values(i: HCIFareSet): Array<Any?> = arrayOf(i.msgL, i.fareL, i.name, i.description, i.iconIndex, i.fromSectionId, i.toSectionId)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCIFareSet {
            val desc = descriptor
            val sers = serializers
            val v = values(HCIFareSet())
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in sers.indices -> v[index] = decodeSerializableElement(desc, index, sers[index] as KSerializer<Any?>, v[index])
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return HCIFareSet(v[0] as List<HCIMessage>, v[1] as List<HCITariffFare>, v[2] as String?, v[3] as String?, v[4] as Int?, v[5] as String?, v[6] as String?)
        }

        override fun serialize(encoder: Encoder, value: HCIFareSet) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            val defaults = values(HCIFareSet())
            // A value equal to its default is written only when the format asks for defaults.
            for (i in sers.indices) {
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, sers[i] as KSerializer<Any?>, v[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIFareSet> by HCIFareSetSerializer

    companion object {
        fun serializer(): KSerializer<HCIFareSet> = HCIFareSetSerializer
    }
}
