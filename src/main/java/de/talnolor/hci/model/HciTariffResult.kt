/*
 * Holds a tariff response made of optional booking, external-content, price and status fields plus
 * several lists, and converts it to and from serialized form through a GeneratedSerializer object.
 * The companion keeps a table of list and status-code serializers indexed by element position.
 * childSerializers, deserialize and serialize all read that table by the same index, so the
 * constructor parameters, the descriptor's 18 elements and the table must stay in one order.
 * Decoding collects each element into an untyped slot and builds the object only at the end.
 * Encoding skips any element still at its default unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.createBoundProperty
import talnolor.makeNullable

/**
 * Every property has a default, so an instance can be built from any subset of elements: nullable
 * properties default to null and lists to an empty list. These same defaults decide which elements
 * serialize leaves out. _rmvSortKeys is the only var, and its serial name is rmvSortKeys.
 */
@Serializable2
class HciTariffResult(
    val bkgData: HCIBookingResult? = null,
    val cFltrRefL: List<Int> = listOf(),
    val extCont: HCIExternalContent? = null,
    val extContActionBar: HCIExternalContent? = null,
    val extContConSum: HCIExternalContent? = null,
    val extContOverview: HCIExternalContent? = null,
    val extContSticky: HCIExternalContent? = null,
    val fareSetL: List<HCIFareSet> = listOf(),
    val msgL: List<HCIMessage> = listOf(),
    var _rmvSortKeys: List<HciRmvTariffSortKeyProperties> = listOf(),
    val tariffInfoBoxGroupL: List<HCITariffInfoBoxGroup> = listOf(),
    val totalPrice: TariffPrice2? = null,
    val variantL: List<HCITariffVariant> = listOf(),
    val addData: String? = null,
    val reloadProfile: String? = null,
    val statusCode: HCIStatusCode? = null,
    val statusText: String? = null,
    val trfCtxRecon: String? = null
) {
    /**
     * Runs on every construction, including each one made by deserialize, and passes
     * createBoundProperty an empty list, a reference to _rmvSortKeys and three string keys.
     */
    init {
        createBoundProperty(listOf(), this::_rmvSortKeys, "RMV.10", "RMV.11", "RMV.12")
    }

    /**
     * Holds the serializer accessors and the per-index serializer table that the serializer object
     * below reads.
     */
    companion object {
        // The name other files give this serializer.
        val Serializer get() = HciTariffResultSerializer
        /**
         * Indexed by element position 0 to 17. An entry is set only for the list elements (1, 7,
         * 8, 9, 10, 12) and the status-code element (15); it is null where the serializer is named
         * directly in childSerializers, deserialize and serialize. Adding or reordering properties
         * means keeping this array aligned, or the !! reads below throw or pick the wrong
         * serializer.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(IntSerializer),
            null,
            null,
            null,
            null,
            null,
            ArrayListSerializer(HCIFareSet.Serializer),
            ArrayListSerializer(HCIMessage.Serializer),
            ArrayListSerializer(HciRmvTariffSortKeyProperties.HciRmvTariffSortKeyPropertiesSerializer),
            ArrayListSerializer(HCITariffInfoBoxGroup.Serializer),
            null,
            ArrayListSerializer(HCITariffVariant.Serializer),
            null,
            null,
            HCIStatusCode.Companion.serializer(),
            null,
            null,
        )

        /**
         * Returns the same singleton as the Serializer getter, so both accessors yield one shared
         * serializer and descriptor.
         */
        fun serializer(): KSerializer<HciTariffResult> {
            return HciTariffResult.HciTariffResultSerializer
        }
    }

    /**
     * Maps HciTariffResult to 18 indexed elements; both deserialize and serialize drive the
     * decoder and encoder by these indices, which follow the constructor parameter order.
     */
    object HciTariffResultSerializer : GeneratedSerializer<HciTariffResult> {
        /**
         * The true flag on each element marks it optional, so input may leave any of them out
         * without an error. The serial name given here is what encoders and decoders see, not the
         * Kotlin class name.
         */
        override val descriptor: Descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCITariffResult",
            HciTariffResultSerializer,
            18
        ).also {
            it.addElement("bkgData", true)
            it.addElement("cFltrRefL", true)
            it.addElement("extCont", true)
            it.addElement("extContActionBar", true)
            it.addElement("extContConSum", true)
            it.addElement("extContOverview", true)
            it.addElement("extContSticky", true)
            it.addElement("fareSetL", true)
            it.addElement("msgL", true)
            // The serial name drops the leading underscore of the _rmvSortKeys property.
            it.addElement("rmvSortKeys", true)
            it.addElement("tariffInfoBoxGroupL", true)
            it.addElement("totalPrice", true)
            it.addElement("variantL", true)
            it.addElement("addData", true)
            it.addElement("reloadProfile", true)
            it.addElement("statusCode", true)
            it.addElement("statusText", true)
            it.addElement("trfCtxRecon", true)
        }

        /**
         * Returns one serializer per element in descriptor order. Nullable properties get
         * makeNullable wrappers, while list elements reuse the non-null table entries. Index 15
         * wraps the status-code entry because statusCode itself is nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            makeNullable(HCIBookingResult.Serializer),
            HciTariffResult.serializers[1]!!,
            makeNullable(HCIExternalContent.HCIExternalContentSerializer),
            makeNullable(HCIExternalContent.HCIExternalContentSerializer),
            makeNullable(HCIExternalContent.HCIExternalContentSerializer),
            makeNullable(HCIExternalContent.HCIExternalContentSerializer),
            makeNullable(HCIExternalContent.HCIExternalContentSerializer),
            HciTariffResult.serializers[7]!!,
            HciTariffResult.serializers[8]!!,
            HciTariffResult.serializers[9]!!,
            HciTariffResult.serializers[10]!!,
            makeNullable(TariffPrice2.TariffPriceSerializer),
            HciTariffResult.serializers[12]!!,
            makeNullable(StringSerializer),
            makeNullable(StringSerializer),
            makeNullable(HciTariffResult.serializers[15]!!),
            makeNullable(StringSerializer),
            makeNullable(StringSerializer)
        )

        /**
         * Reads the structure either in one pass or key by key, keeping each element in its own
         * Any? slot (value for index 0, value2 for index 1, up to value18 for index 17), and casts
         * the slots when building the result.
         */
        override fun deserialize(decoder: Decoder): HciTariffResult {
            val descriptor = this.descriptor
            val sOutput = decoder.beginStructure(descriptor)
            var value: Any? = null
            var value2: Any? = null
            var value3: Any? = null
            var value4: Any? = null
            var value5: Any? = null
            var value6: Any? = null
            var value7: Any? = null
            var value8: Any? = null
            var value9: Any? = null
            var value10: Any? = null
            var value11: Any? = null
            var value12: Any? = null
            var value13: Any? = null
            var value14: Any? = null
            var value15: Any? = null
            var value16: Any? = null
            var value17: Any? = null
            var value18: Any? = null
            // When the decoder reports sequential mode, each element is read once in index order
            // and no index loop is needed; the else branch handles input whose elements arrive in
            // any order or are missing.
            if (sOutput.decodeSequentially()) {
                // All elements come in declaration order
                value = sOutput.decodeNullableSerializableElement(descriptor, 0, HCIBookingResult.Serializer, null)
                // List elements use decodeSerializableElement because the list itself is never
                // null; nullable elements use the nullable variant.
                value2 = sOutput.decodeSerializableElement(descriptor, 1, HciTariffResult.serializers[1]!!, null)
                value3 = sOutput.decodeNullableSerializableElement(descriptor, 2, HCIExternalContent.HCIExternalContentSerializer, null)
                value4 = sOutput.decodeNullableSerializableElement(descriptor, 3, HCIExternalContent.HCIExternalContentSerializer, null)
                value5 = sOutput.decodeNullableSerializableElement(descriptor, 4, HCIExternalContent.HCIExternalContentSerializer, null)
                value6 = sOutput.decodeNullableSerializableElement(descriptor, 5, HCIExternalContent.HCIExternalContentSerializer, null)
                value7 = sOutput.decodeNullableSerializableElement(descriptor, 6, HCIExternalContent.HCIExternalContentSerializer, null)
                value8 = sOutput.decodeSerializableElement(descriptor, 7, HciTariffResult.serializers[7]!!, null)
                value9 = sOutput.decodeSerializableElement(descriptor, 8, HciTariffResult.serializers[8]!!, null)
                value10 = sOutput.decodeSerializableElement(descriptor, 9, HciTariffResult.serializers[9]!!, null)
                value11 = sOutput.decodeSerializableElement(descriptor, 10, HciTariffResult.serializers[10]!!, null)
                value12 = sOutput.decodeNullableSerializableElement(descriptor, 11, TariffPrice2.TariffPriceSerializer, null)
                value13 = sOutput.decodeSerializableElement(descriptor, 12, HciTariffResult.serializers[12]!!, null)
                value14 = sOutput.decodeNullableSerializableElement(descriptor, 13, StringSerializer, null)
                value15 = sOutput.decodeNullableSerializableElement(descriptor, 14, StringSerializer, null)
                value16 = sOutput.decodeNullableSerializableElement(descriptor, 15, HciTariffResult.serializers[15]!!, null)
                value17 = sOutput.decodeNullableSerializableElement(descriptor, 16, StringSerializer, null)
                value18 = sOutput.decodeNullableSerializableElement(descriptor, 17, StringSerializer, null)
            } else {
                // z stays true until decodeElementIndex returns -1, so the loop reads as many
                // elements as the input holds.
                var z = true
                while (z) {
                    // The returned index selects the slot to fill, and the slot's value so far is
                    // passed back in. An index outside 0 to 17 stops decoding with
                    // UnknownFieldException. For input holding only statusText and fareSetL, the
                    // loop sees 16 and 7, fills value17 and value8, then ends on -1.
                    val l = sOutput.decodeElementIndex(descriptor)
                    when (l) {
                        -1 -> z = false
                        0 -> value  = sOutput.decodeNullableSerializableElement(descriptor, 0, HCIBookingResult.Serializer, value)
                        1 -> value2 = sOutput.decodeSerializableElement(descriptor, 1, HciTariffResult.serializers[1]!!, value2)
                        2 -> value3 = sOutput.decodeNullableSerializableElement(descriptor, 2, HCIExternalContent.HCIExternalContentSerializer, value3)
                        3 -> value4 = sOutput.decodeNullableSerializableElement(descriptor, 3, HCIExternalContent.HCIExternalContentSerializer, value4)
                        4 -> value5 = sOutput.decodeNullableSerializableElement(descriptor, 4, HCIExternalContent.HCIExternalContentSerializer, value5)
                        5 -> value6 = sOutput.decodeNullableSerializableElement(descriptor, 5, HCIExternalContent.HCIExternalContentSerializer, value6)
                        6 -> value7 = sOutput.decodeNullableSerializableElement(descriptor, 6, HCIExternalContent.HCIExternalContentSerializer, value7)
                        7 -> value8 = sOutput.decodeSerializableElement(descriptor, 7, HciTariffResult.serializers[7]!!, value8)
                        8 -> value9 = sOutput.decodeSerializableElement(descriptor, 8, HciTariffResult.serializers[8]!!, value9)
                        9 -> value10 = sOutput.decodeSerializableElement(descriptor, 9, HciTariffResult.serializers[9]!!, value10)
                        10 -> value11 = sOutput.decodeSerializableElement(descriptor, 10, HciTariffResult.serializers[10]!!, value11)
                        11 -> value12 = sOutput.decodeNullableSerializableElement(descriptor, 11, TariffPrice2.TariffPriceSerializer, value12)
                        12 -> value13 = sOutput.decodeSerializableElement(descriptor, 12, HciTariffResult.serializers[12]!!, value13)
                        13 -> value14 = sOutput.decodeNullableSerializableElement(descriptor, 13, StringSerializer, value14)
                        14 -> value15 = sOutput.decodeNullableSerializableElement(descriptor, 14, StringSerializer, value15)
                        15 -> value16 = sOutput.decodeNullableSerializableElement(descriptor, 15, HciTariffResult.serializers[15]!!, value16)
                        16 -> value17 = sOutput.decodeNullableSerializableElement(descriptor, 16, StringSerializer, value17)
                        17 -> value18 = sOutput.decodeNullableSerializableElement(descriptor, 17, StringSerializer, value18)
                        else -> throw UnknownFieldException(l)
                    }
                }
            }
            // Closes the structure opened by beginStructure. Slots never filled stay null, so
            // absent nullable elements simply become null properties.
            sOutput.endStructure(descriptor)
            // Lists that were not present fall back to their empty default
            return HciTariffResult(
                value as HCIBookingResult?,
                value2 as List<Int>? ?: listOf(),
                value3 as HCIExternalContent?,
                value4 as HCIExternalContent?,
                value5 as HCIExternalContent?,
                value6 as HCIExternalContent?,
                value7 as HCIExternalContent?,
                value8 as List<HCIFareSet>? ?: listOf(),
                value9 as List<HCIMessage>? ?: listOf(),
                value10 as List<HciRmvTariffSortKeyProperties>? ?: listOf(),
                value11 as List<HCITariffInfoBoxGroup>? ?: listOf(),
                value12 as TariffPrice2?,
                value13 as List<HCITariffVariant>? ?: listOf(),
                value14 as String?,
                value15 as String?,
                value16 as HCIStatusCode?,
                value17 as String?,
                value18 as String?,
            )
        }

        /**
         * Writes an element only when shouldEncodeElementDefault allows defaults for that index or
         * the property differs from its constructor default. For HciTariffResult(statusText =
         * "ok") with defaults not requested, only element 16 is written and the other seventeen
         * are left out.
         */
        override fun serialize(encoder: SerializationEncoder, value: HciTariffResult) {
            val sendFields = encoder.beginStructure(this.descriptor)
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 0) || value.bkgData != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 0, HCIBookingResult.Serializer, value.bkgData)
            }
            // A list counts as default when it equals an empty list, so an empty list passed in
            // explicitly is skipped too.
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 1) || value.cFltrRefL != listOf<Int>()) {
                sendFields.encodeSerializableElement(this.descriptor, 1, HciTariffResult.serializers[1] as KSerializer<List<Int>>, value.cFltrRefL)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 2) || value.extCont != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 2, HCIExternalContent.HCIExternalContentSerializer, value.extCont)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 3) || value.extContActionBar != null) {
                sendFields.encodeNullableSerializableElement(
                    this.descriptor,
                    3,
                    HCIExternalContent.HCIExternalContentSerializer,
                    value.extContActionBar
                )
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 4) || value.extContConSum != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 4, HCIExternalContent.HCIExternalContentSerializer, value.extContConSum)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 5) || value.extContOverview != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 5, HCIExternalContent.HCIExternalContentSerializer, value.extContOverview)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 6) || value.extContSticky != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 6, HCIExternalContent.HCIExternalContentSerializer, value.extContSticky)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 7) || value.fareSetL != listOf<HCIFareSet>()) {
                sendFields.encodeSerializableElement(this.descriptor, 7, HciTariffResult.serializers[7] as KSerializer<List<HCIFareSet>>, value.fareSetL)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 8) || value.msgL != listOf<HCIMessage>()) {
                sendFields.encodeSerializableElement(this.descriptor, 8, HciTariffResult.serializers[8] as KSerializer<List<HCIMessage>>, value.msgL)
            }
            // Reads the current value of the mutable _rmvSortKeys, so whatever it holds at this
            // moment is what gets written.
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 9) || value._rmvSortKeys != listOf<HciRmvTariffSortKeyProperties>()) {
                sendFields.encodeSerializableElement(this.descriptor, 9, HciTariffResult.serializers[9] as KSerializer<List<HciRmvTariffSortKeyProperties>>, value._rmvSortKeys)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 10) || value.tariffInfoBoxGroupL != listOf<HCITariffInfoBoxGroup>()) {
                sendFields.encodeSerializableElement(this.descriptor, 10, HciTariffResult.serializers[10] as KSerializer<List<HCITariffInfoBoxGroup>>, value.tariffInfoBoxGroupL)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 11) || value.totalPrice != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 11, TariffPrice2.TariffPriceSerializer, value.totalPrice)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 12) || value.variantL != listOf<HCITariffVariant>()) {
                sendFields.encodeSerializableElement(this.descriptor, 12, HciTariffResult.serializers[12] as KSerializer<List<HCITariffVariant>>, value.variantL)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 13) || value.addData != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 13, StringSerializer, value.addData)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 14) || value.reloadProfile != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 14, StringSerializer, value.reloadProfile)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 15) || value.statusCode != null) {
                // The table stores serializers untyped, so each entry is cast back to its element
                // type before use. Index 15 goes through the nullable encode call with the plain
                // status-code entry.
                sendFields.encodeNullableSerializableElement(this.descriptor, 15, HciTariffResult.serializers[15] as KSerializer<HCIStatusCode>, value.statusCode)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 16) || value.statusText != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 16, StringSerializer, value.statusText)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 17) || value.trfCtxRecon != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 17, StringSerializer, value.trfCtxRecon)
            }
            // Closes the structure; it must come after all element writes.
            sendFields.endStructure(this.descriptor)
        }
    }

}
