/*
 * Serializes a tariff info box group as a structure of three optional elements. The private names,
 * serializers and values arrays share one element order: msgL, title, infoBoxL. Both directions
 * index them by that number, so a new element must be added to all three and to the constructor
 * call in step. Decoding starts from a default group and overwrites only the keys present.
 * Encoding leaves out values equal to a default group's unless the format asks for defaults.
 */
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
 * A group of tariff info boxes (HciTariffResult.tariffInfoBoxGroupL): its title, messages and boxes.
 */
@Serializable(with = HCITariffInfoBoxGroup.HCITariffInfoBoxGroupSerializer::class)
class HCITariffInfoBoxGroup(
    val msgL: List<HCIMessage> = listOf(),
    val title: String? = null,
    val infoBoxL: List<HCITariffInfoBox> = listOf()
) {
    object HCITariffInfoBoxGroupSerializer : GeneratedSerializer<HCITariffInfoBoxGroup> {
        /**
         * names is read here before its declaration below; that works because it is a getter with
         * no backing field, whereas a stored val would still be null while the object initializes.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffInfoBoxGroup", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        private val names get() = arrayOf("msgL", "title", "infoBoxL")
        private val serializers: Array<KSerializer<*>> get() = arrayOf(ListSerializer(HCIMessage.serializer()), String.serializer().nullable, ListSerializer(HCITariffInfoBox.serializer()))

        private fun values(i: HCITariffInfoBoxGroup): Array<Any?> = arrayOf(i.msgL, i.title, i.infoBoxL)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCITariffInfoBoxGroup {
            val desc = descriptor
            val sers = serializers
            // With no keys in the input, the result keeps the defaults: empty msgL and infoBoxL
            // and a null title.
            val v = values(HCITariffInfoBoxGroup())
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // For {"title":"X"} the format reports index 1, so v[1] becomes "X", and then
                    // -1 ends the loop.
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in sers.indices -> v[index] = decodeSerializableElement(desc, index, sers[index] as KSerializer<Any?>, v[index])
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The List casts check only the list type; the element types come from the serializers
            // at the same positions in sers.
            return HCITariffInfoBoxGroup(v[0] as List<HCIMessage>, v[1] as String?, v[2] as List<HCITariffInfoBox>)
        }

        override fun serialize(encoder: Encoder, value: HCITariffInfoBoxGroup) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            // Lists compare by content, so an empty msgL equals the default's and is left out. A
            // group with only a title therefore encodes, in JSON without encodeDefaults, as
            // {"title":"X"}.
            val defaults = values(HCITariffInfoBoxGroup())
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
    object Serializer : GeneratedSerializer<HCITariffInfoBoxGroup> by HCITariffInfoBoxGroupSerializer

    companion object {
        fun serializer(): KSerializer<HCITariffInfoBoxGroup> = HCITariffInfoBoxGroupSerializer
    }
}
