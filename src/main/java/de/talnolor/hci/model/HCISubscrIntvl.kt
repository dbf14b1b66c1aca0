/*
 * Models a subscription interval of 19 properties: departure and arrival locations, service days,
 * period and time are required, and the rest default to null or an empty list. The companion's
 * typeSerializers array holds, by element index, the serializers for the three lists and the
 * change time profile, and childSerializers, deserialize and serialize all read their list and
 * profile serializers from it. Decoding records each element it reads as one bit of a mask and
 * fails when any of the first five bits is clear. Encoding always writes the five required
 * elements and writes each optional one only when it differs from its default or the encoder asks
 * for defaults.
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
import talnolor.BooleanSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * The five leading properties have no default, which is why the descriptor marks them required and
 * decoding checks them; the list properties default to emptyList and all others to null.
 */
@Serializable
class HCISubscrIntvl 
/**
 * @param arrLoc arrival location
 * @param depLoc departure location
 * @param jnyFltrL list of journey filters
 * @param monitorFlags list of monitor flags
 * @param viaLocL list of locations
 * @param chgTimeProfile change time profile
 * @param ctxRecon reconstruction context
 * @param maxChg maximum number of changes
 * @param minChgTime minimum change time
 * @param negativeAttributes negative attributes
 * @param positiveAttributes positive attributes
 */
(
        val arrLoc: Location, 
        val depLoc: Location, 
        val serviceDays: ServiceDays, 
        val period: Int, 
        val time: String, 
        val hysteresis: Hysteresis? = null, 
        val jnyFltrL: List<JourneyFilter> = emptyList(),
        val monitorFlags: List<MonitorFlag> = emptyList(), 
        val viaLocL: List<Location> = emptyList(), 
        val chgTimeProfile: ChgTimeProfile? = null, 
        val ctxRecon: String? = null, 
        val data: String? = null, 
        val maxChg: Int? = null, 
        val minChgTime: Int? = null, 
        val negativeAttributes: String? = null, 
        val positiveAttributes: String? = null, 
        val serviceDensityNumberThreshold: Int? = null, 
        val serviceDensityWaittimeThreshold: Int? = null, 
        val startChildrenImmediately: Boolean? = null
) {
    /**
     * serializable implementation
     */
    companion object {
        // serializers of the list and enum elements, by element index
        @Suppress("UNCHECKED_CAST")
        val typeSerializers: Array<KSerializer<Any>?> = arrayOf(null, null, null, null, null, null,
                ArrayListSerializer(JourneyFilter.Serializer) as KSerializer<Any>,
                ArrayListSerializer(MonitorFlag.serializer()) as KSerializer<Any>,
                ArrayListSerializer(Location.Serializer) as KSerializer<Any>,
                ChgTimeProfile.serializer() as KSerializer<Any>,
                null, null, null, null, null, null, null, null, null)

        /**
         * Returns the one Serializer object, which reads its list serializers from typeSerializers
         * above.
         */
        fun serializer(): KSerializer<HCISubscrIntvl> = Serializer
    }

    /**
     * serializable implementation
     */
    object Serializer : GeneratedSerializer<HCISubscrIntvl> {
        /**
         * The second argument of addElement marks optional elements; false on the first five makes
         * them required. Each element's index is also its slot in typeSerializers and its bit in
         * the decode mask.
         */
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrIntvl", this, 19).apply {
                    addElement("arrLoc", false)
                    addElement("depLoc", false)
                    addElement("serviceDays", false)
                    addElement("period", false)
                    addElement("time", false)
                    addElement("hysteresis", true)
                    addElement("jnyFltrL", true)
                    addElement("monitorFlags", true)
                    addElement("viaLocL", true)
                    addElement("chgTimeProfile", true)
                    addElement("ctxRecon", true)
                    addElement("data", true)
                    addElement("maxChg", true)
                    addElement("minChgTime", true)
                    addElement("negativeAttributes", true)
                    addElement("positiveAttributes", true)
                    addElement("serviceDensityNumberThreshold", true)
                    addElement("serviceDensityWaittimeThreshold", true)
                    addElement("startChildrenImmediately", true)
                }

        /**
         * Slots 6 to 9 come from typeSerializers, and the non-null assertions depend on those
         * slots being filled; slot 9 is wrapped as nullable because chgTimeProfile may be null.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
                arrayOf(Location.Serializer, Location.Serializer, ServiceDays.Serializer, IntSerializer, StringSerializer, Hysteresis.Serializer.nullable, typeSerializers[6]!!, typeSerializers[7]!!, typeSerializers[8]!!, typeSerializers[9]!!.nullable, StringSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable, IntSerializer.nullable, BooleanSerializer.nullable)

        override fun deserialize(decoder: Decoder): HCISubscrIntvl {
            val compositeDecoder = decoder.beginStructure(descriptor)
            // The companion array is read once into a local and reused for every list and profile
            // element below.
            val localTypeSerializers = typeSerializers
            var index = 0
            // Bit i of seen is set once element i has been read; only bits 0 to 4 are checked
            // after decoding.
            var seen = 0

            // The required objects start as null so their absence can be detected; period starts
            // at 0, so only bit 3 of seen shows whether it was read.
            var arrLoc: Location? = null
            var depLoc: Location? = null
            var serviceDays: ServiceDays? = null
            var period: Int = 0
            var time: String? = null
            var hysteresis: Hysteresis? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var monitorFlags: List<MonitorFlag>? = null
            var viaLocL: List<Location>? = null
            var chgTimeProfile: ChgTimeProfile? = null
            var ctxRecon: String? = null
            var data: String? = null
            var maxChg: Int? = null
            var minChgTime: Int? = null
            var negativeAttributes: String? = null
            var positiveAttributes: String? = null
            var serviceDensityNumberThreshold: Int? = null
            var serviceDensityWaittimeThreshold: Int? = null
            var startChildrenImmediately: Boolean? = null
            // Sequential mode means the decoder delivers all 19 elements in index order, so no
            // presence tracking is needed inside this branch.
            if (compositeDecoder.decodeSequentially()) {
                // Required elements use decodeSerializableElement and optional ones the nullable
                // variant, matching the nullability of each property.
                arrLoc = compositeDecoder.decodeSerializableElement(descriptor, 0, Location.Serializer, null)
                depLoc = compositeDecoder.decodeSerializableElement(descriptor, 1, Location.Serializer, null)
                serviceDays = compositeDecoder.decodeSerializableElement(descriptor, 2, ServiceDays.Serializer, null)
                // The Int and String required elements are read with the primitive element calls
                // rather than a serializer.
                period = compositeDecoder.decodeIntElement(descriptor, 3)
                time = compositeDecoder.decodeStringElement(descriptor, 4)
                hysteresis = compositeDecoder.decodeNullableSerializableElement<Hysteresis>(descriptor, 5, Hysteresis.Serializer, null)
                // The list serializers are stored as KSerializer<Any>, so each decoded list is
                // cast back to its element type here and below.
                jnyFltrL = compositeDecoder.decodeSerializableElement(descriptor, 6, localTypeSerializers[6]!!, null) as List<JourneyFilter>?
                monitorFlags = compositeDecoder.decodeSerializableElement(descriptor, 7, localTypeSerializers[7]!!, null) as List<MonitorFlag>?
                viaLocL = compositeDecoder.decodeSerializableElement(descriptor, 8, localTypeSerializers[8]!!, null) as List<Location>?
                chgTimeProfile = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, localTypeSerializers[9]!!, null) as ChgTimeProfile?
                ctxRecon = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 10, StringSerializer, null)
                data = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 11, StringSerializer, null)
                // The optional numbers go through IntSerializer in the nullable call, so an
                // explicit null in the input stays null.
                maxChg = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 12, IntSerializer, null)
                minChgTime = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 13, IntSerializer, null)
                negativeAttributes = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 14, StringSerializer, null)
                positiveAttributes = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 15, StringSerializer, null)
                serviceDensityNumberThreshold = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 16, IntSerializer, null)
                serviceDensityWaittimeThreshold = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 17, IntSerializer, null)
                startChildrenImmediately = compositeDecoder.decodeNullableSerializableElement<Boolean>(descriptor, 18, BooleanSerializer, null)
                // 524287 is 2^19 - 1, which sets all 19 bits because this branch read every
                // element.
                seen = 524287
            } else {
                // Elements arrive in any order; each list or object element is given its earlier
                // value as the old value, so a repeat is decoded with it.
                while (true) {
                    index = compositeDecoder.decodeElementIndex(descriptor)
                    when (index) {
                        0 -> arrLoc = compositeDecoder.decodeSerializableElement(descriptor, 0, Location.Serializer, arrLoc)
                        1 -> depLoc = compositeDecoder.decodeSerializableElement(descriptor, 1, Location.Serializer, depLoc)
                        2 -> serviceDays = compositeDecoder.decodeSerializableElement(descriptor, 2, ServiceDays.Serializer, serviceDays)
                        3 -> period = compositeDecoder.decodeIntElement(descriptor, 3)
                        4 -> time = compositeDecoder.decodeStringElement(descriptor, 4)
                        5 -> hysteresis = compositeDecoder.decodeNullableSerializableElement<Hysteresis>(descriptor, 5, Hysteresis.Serializer, hysteresis)
                        // Casts back from the type-erased list serializer taken from
                        // typeSerializers slot 6.
                        6 -> jnyFltrL = compositeDecoder.decodeSerializableElement(descriptor, 6, localTypeSerializers[6]!!, jnyFltrL) as List<JourneyFilter>?
                        7 -> monitorFlags = compositeDecoder.decodeSerializableElement(descriptor, 7, localTypeSerializers[7]!!, monitorFlags) as List<MonitorFlag>?
                        8 -> viaLocL = compositeDecoder.decodeSerializableElement(descriptor, 8, localTypeSerializers[8]!!, viaLocL) as List<Location>?
                        9 -> chgTimeProfile = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, localTypeSerializers[9]!!, chgTimeProfile) as ChgTimeProfile?
                        10 -> ctxRecon = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 10, StringSerializer, ctxRecon)
                        11 -> data = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 11, StringSerializer, data)
                        12 -> maxChg = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 12, IntSerializer, maxChg)
                        13 -> minChgTime = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 13, IntSerializer, minChgTime)
                        14 -> negativeAttributes = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 14, StringSerializer, negativeAttributes)
                        15 -> positiveAttributes = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 15, StringSerializer, positiveAttributes)
                        16 -> serviceDensityNumberThreshold = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 16, IntSerializer, serviceDensityNumberThreshold)
                        17 -> serviceDensityWaittimeThreshold = compositeDecoder.decodeNullableSerializableElement<Int>(descriptor, 17, IntSerializer, serviceDensityWaittimeThreshold)
                        18 -> startChildrenImmediately = compositeDecoder.decodeNullableSerializableElement<Boolean>(descriptor, 18, BooleanSerializer, startChildrenImmediately)
                        // DECODE_DONE leaves the loop before the mask update, and an unknown index
                        // throws before it, so only indices 0 to 18 ever set a bit.
                        CompositeDecoder.DECODE_DONE -> break;
                        else -> throw UnknownFieldException(index)
                    }
                    // mark the element as read
                    seen = seen or (1 shl index)
                }
            }
            // The structure is closed before the required check, so the whole object has been
            // consumed even when a field turns out to be missing.
            compositeDecoder.endStructure(descriptor)
            // the first five elements are required
            if (31 != (seen and 0x1f)) {
                // The mask 31 (0x1f) covers bits 0 to 4; for example, if time is absent but the
                // other four are present, seen and 0x1f is 15, not 31, and this call reports the
                // missing field using the descriptor.
                throwMissingFieldException(seen, 31, descriptor)
            }
            // After the mask check the first five were each read at least once, which the non-null
            // assertions rely on. Absent lists fall back to emptyList to match the constructor
            // defaults, and absent optional values stay null.
            return HCISubscrIntvl(arrLoc!!, depLoc!!, serviceDays!!, period!!, time!!, hysteresis, jnyFltrL
                    ?: emptyList(), monitorFlags
                    ?: emptyList(), viaLocL
                    ?: emptyList(), chgTimeProfile, ctxRecon, data, maxChg, minChgTime, negativeAttributes, positiveAttributes, serviceDensityNumberThreshold, serviceDensityWaittimeThreshold, startChildrenImmediately)
        }

        /**
         * Mirrors the descriptor order: the required elements are written unconditionally, then
         * each optional one behind a default check.
         */
        override fun serialize(encoder: Encoder, value: HCISubscrIntvl) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            val localTypeSerializers = typeSerializers
            // The five required elements are always written, since the decoder rejects input
            // without them.
            compositeEncoder.encodeSerializableElement(descriptor, 0, Location.Serializer, value.arrLoc)
            compositeEncoder.encodeSerializableElement(descriptor, 1, Location.Serializer, value.depLoc)
            compositeEncoder.encodeSerializableElement(descriptor, 2, ServiceDays.Serializer, value.serviceDays)
            compositeEncoder.encodeIntElement(descriptor, 3, value.period)
            compositeEncoder.encodeStringElement(descriptor, 4, value.time)
            // A null hysteresis is omitted unless the format asks for defaults.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.hysteresis != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 5, Hysteresis.Serializer, value.hysteresis)
            }
            // Lists are compared to an empty list by equality, so an empty jnyFltrL is omitted
            // while a list with one filter is written.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.jnyFltrL != emptyList<JourneyFilter?>()) {
                compositeEncoder.encodeSerializableElement(descriptor, 6, localTypeSerializers[6]!!, value.jnyFltrL)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.monitorFlags != emptyList<MonitorFlag?>()) {
                compositeEncoder.encodeSerializableElement(descriptor, 7, localTypeSerializers[7]!!, value.monitorFlags)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.viaLocL != emptyList<Location?>()) {
                compositeEncoder.encodeSerializableElement(descriptor, 8, localTypeSerializers[8]!!, value.viaLocL)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.chgTimeProfile != null) {
                // The profile serializer from slot 9 is used in the nullable call, so a null
                // chgTimeProfile can also be written when defaults are requested.
                compositeEncoder.encodeNullableSerializableElement(descriptor, 9, localTypeSerializers[9]!!, value.chgTimeProfile)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.ctxRecon != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.ctxRecon)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.data != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.data)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.maxChg != null) {
                // The optional numbers follow the same rule, so a maxChg of null is left out but a
                // maxChg of 0 is written, because its default is null rather than 0.
                compositeEncoder.encodeNullableSerializableElement(descriptor, 12, IntSerializer, value.maxChg)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.minChgTime != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 13, IntSerializer, value.minChgTime)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.negativeAttributes != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.negativeAttributes)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || value.positiveAttributes != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 15, StringSerializer, value.positiveAttributes)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || value.serviceDensityNumberThreshold != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 16, IntSerializer, value.serviceDensityNumberThreshold)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || value.serviceDensityWaittimeThreshold != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 17, IntSerializer, value.serviceDensityWaittimeThreshold)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || value.startChildrenImmediately != null) {
                // The last optional element follows the same null check before the structure is
                // closed.
                compositeEncoder.encodeNullableSerializableElement(descriptor, 18, BooleanSerializer, value.startChildrenImmediately)
            }
            // Closes the structure once all required elements and the chosen optional ones have
            // been written.
            compositeEncoder.endStructure(descriptor)
        }
    }
}
