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
 * A tariff info box (HCITariffInfoBoxGroup.infoBoxL): title, subline, description, icon, price, external content, the
 * fare sets it refers to (by their position in HciTariffResult.fareSetL) and the sections it covers. Where
 * HCITariffFare has a field of the same meaning, the element has that field's wire name (msgL, desc, icoX, extCont,
 * fSecId, tSecId); the others are named as their properties.
 */
@Serializable(with = HCITariffInfoBox.HCITariffInfoBoxSerializer::class)
class HCITariffInfoBox(
    val msgL: List<HCIMessage> = listOf(),
    val fareSetIndexL: List<Int> = listOf(),
    val title: String? = null,
    val externalContent: HCIExternalContent? = null,
    val subline: String? = null,
    val description: String? = null,
    // The index of its icon in HciCommon.icoL
    val iconIndex: Int? = null,
    val price: TariffPrice2? = null,
    val fromSectionId: String? = null,
    val toSectionId: String? = null
) {
    object HCITariffInfoBoxSerializer : GeneratedSerializer<HCITariffInfoBox> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffInfoBox", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        private val names get() = arrayOf("msgL", "fareSetIndexL", "title", "extCont", "subline", "desc", "icoX", "price", "fSecId", "tSecId")
        private val serializers: Array<KSerializer<*>> get() = arrayOf(ListSerializer(HCIMessage.serializer()), ListSerializer(Int.serializer()), String.serializer().nullable, HCIExternalContent.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, TariffPrice2.TariffPriceSerializer.nullable, String.serializer().nullable, String.serializer().nullable)

        private fun values(i: HCITariffInfoBox): Array<Any?> = arrayOf(i.msgL, i.fareSetIndexL, i.title, i.externalContent, i.subline, i.description, i.iconIndex, i.price, i.fromSectionId, i.toSectionId)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCITariffInfoBox {
            val desc = descriptor
            val sers = serializers
            val v = values(HCITariffInfoBox())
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
            return HCITariffInfoBox(v[0] as List<HCIMessage>, v[1] as List<Int>, v[2] as String?, v[3] as HCIExternalContent?, v[4] as String?, v[5] as String?, v[6] as Int?, v[7] as TariffPrice2?, v[8] as String?, v[9] as String?)
        }

        override fun serialize(encoder: Encoder, value: HCITariffInfoBox) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            val defaults = values(HCITariffInfoBox())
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
    object Serializer : GeneratedSerializer<HCITariffInfoBox> by HCITariffInfoBoxSerializer

    companion object {
        fun serializer(): KSerializer<HCITariffInfoBox> = HCITariffInfoBoxSerializer
    }
}
