/*
 * Converts a LocDetails request to and from a five-element structure in which only locL is
 * required. Reading collects elements into nullable locals and a bit mask, rejects input without
 * locL, and fills absent flags with false and an absent maxLocations with 0. Writing emits locL
 * unconditionally, and each other element when it differs from that default or the format asks for
 * defaults. The descriptor's element order indexes childSerializers, the decode branches and the
 * encode calls alike, so they must change together.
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Request of the LocDetails service: details of the given locations. The locations, two flags that ask for the
 * location's attributes and its info texts (true when only keys and remote ids are sent), whether to list the
 * tariffs (LOCATIONINFO_TARIFF_LIST_MODE not OFF), and the most locations/journeys to return (0: the server's
 * choice).
 */
@Serializable(with = LocDetailsRequest.LocDetailsRequestSerializer::class)
class LocDetailsRequest(
    val locL: List<Location2>,
    val getAttributes: Boolean = false,
    val getInfotexts: Boolean = false,
    val getTariffs: Boolean = false,
    var maxLocations: Int = 0
) : HCIServiceRequest() {

    object LocDetailsRequestSerializer : GeneratedSerializer<LocDetailsRequest> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_LocDetails", this, 5).apply {
                addElement("locL", false)
                addElement("getAttributes", true)
                addElement("getInfotexts", true)
                // Two wire names differ from their properties: getTariffs travels as getTrfReq and
                // maxLocations as maxLoc. The two other flags keep their property names.
                addElement("getTrfReq", true)
                addElement("maxLoc", true)
            }

        /**
         * None of the five serializers is nullable, matching the non-null properties they fill.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(Location2.serializer()), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Int.serializer())

        override fun deserialize(decoder: Decoder): LocDetailsRequest {
            val desc = descriptor
            var seen = 0
            var locL: List<Location2>? = null
            var getAttributes: Boolean? = null
            var getInfotexts: Boolean? = null
            var getTariffs: Boolean? = null
            // The locals are nullable only to tell unseen from seen; the mask, not a null check,
            // decides which values are used.
            var maxLocations: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { locL = decodeSerializableElement(desc, 0, ListSerializer(Location2.serializer()), locL); seen = seen or 1 }
                        1 -> { getAttributes = decodeSerializableElement(desc, 1, Boolean.serializer(), getAttributes); seen = seen or 2 }
                        2 -> { getInfotexts = decodeSerializableElement(desc, 2, Boolean.serializer(), getInfotexts); seen = seen or 4 }
                        3 -> { getTariffs = decodeSerializableElement(desc, 3, Boolean.serializer(), getTariffs); seen = seen or 8 }
                        4 -> { maxLocations = decodeSerializableElement(desc, 4, Int.serializer(), maxLocations); seen = seen or 16 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Bit 1 is locL. Example: input holding only maxLoc 5 gives seen = 16, and 16 and 1 =
            // 0, so the read fails with a missing-field error for locL. With locL and maxLoc
            // present, seen = 17 and the check passes.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // Absent flags become false and an absent maxLoc becomes 0, the same values the
            // constructor uses as defaults.
            return LocDetailsRequest(
                locL = locL as List<Location2>,
                getAttributes = if ((seen and 2) != 0) getAttributes as Boolean else false,
                getInfotexts = if ((seen and 4) != 0) getInfotexts as Boolean else false,
                getTariffs = if ((seen and 8) != 0) getTariffs as Boolean else false,
                maxLocations = if ((seen and 16) != 0) maxLocations as Int else 0
            )
        }

        override fun serialize(encoder: Encoder, value: LocDetailsRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, ListSerializer(Location2.serializer()), value.locL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.getAttributes != false) output.encodeSerializableElement(desc, 1, Boolean.serializer(), value.getAttributes)
            if (output.shouldEncodeElementDefault(desc, 2) || value.getInfotexts != false) output.encodeSerializableElement(desc, 2, Boolean.serializer(), value.getInfotexts)
            if (output.shouldEncodeElementDefault(desc, 3) || value.getTariffs != false) output.encodeSerializableElement(desc, 3, Boolean.serializer(), value.getTariffs)
            // maxLocations is a var, so the value written is the one held when serialize runs, not
            // necessarily the one passed to the constructor. A value of 0 is skipped unless
            // defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 4) || value.maxLocations != 0) output.encodeSerializableElement(desc, 4, Int.serializer(), value.maxLocations)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * The companion returns the nested serializer object directly.
         */
        fun serializer(): KSerializer<LocDetailsRequest> = LocDetailsRequestSerializer
    }
}
