/*
 * Hand-written kotlinx.serialization serializers for the universal-link actions. A sealed-class
 * serializer picks one of three subclass serializers by type tag. Each subclass serializer builds
 * an indexed class descriptor, decodes elements in whatever order the decoder reports them, and
 * encodes them in index order. An optional element is written only when it is non-null (or true),
 * unless the format reports through shouldEncodeElementDefault that defaults are encoded. Indices
 * are shared by descriptor, deserialize and serialize, so adding or moving a field means changing
 * all three together.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.rmv.universallinking

import de.talnolor.data.MyCalendar
import de.talnolor.data.request.him.MyCalendarSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

/*
 * The serializers of the universal-link actions: RmvUniversalAction is a sealed class whose subclasses go by
 * their @SerialName as the polymorphic type tag; properties with defaults are optional and written only when they
 * differ from the default.
 */

private val nullableString = String.serializer().nullable
/**
 * The nullable serializers here feed only the descriptors; decode and encode pass the non-null
 * serializers to the nullable element calls, which handle the null marker themselves.
 */
private val nullableInt = Int.serializer().nullable

/** The sealed class: the subclass is chosen by the type tag. */
val RmvUniversalActionSerializer: KSerializer<RmvUniversalAction> = SealedClassSerializer(
    "de.talnolor.rmv.universallinking.RmvUniversalAction",
    RmvUniversalAction::class,
    arrayOf(MapAction::class, TripSearchUniversalAction::class, ReconUniversalAction::class),
    arrayOf(MapActionSerializer, TripSearchUniversalActionSerializer, ReconUniversalActionSerializer),
)

/**
 * Every element is optional and nullable, so an empty object decodes to a MapAction with all four
 * values null.
 */
object MapActionSerializer : KSerializer<MapAction> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.rmv.UniversalLinkingType.MAP") {
        element("lId", nullableString.descriptor, isOptional = true)
        element("locName", nullableString.descriptor, isOptional = true)
        element("coordX", nullableInt.descriptor, isOptional = true)
        element("coordY", nullableInt.descriptor, isOptional = true)
    }

    // Elements may arrive in any order; each index writes its own local. For example, an input
    // holding only coordX = 5 yields MapAction(null, null, 5, null).
    override fun deserialize(decoder: Decoder): MapAction {
        val input = decoder.beginStructure(descriptor)
        var locationId: String? = null
        var locationName: String? = null
        var coordX: Int? = null
        var coordY: Int? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                // DECODE_DONE is the only exit from the loop, and endStructure must follow it so
                // the decoder leaves the nested object.
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> locationId = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), locationId)
                1 -> locationName = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), locationName)
                2 -> coordX = input.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), coordX)
                3 -> coordY = input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), coordY)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return MapAction(locationId, locationName, coordX, coordY)
    }

    override fun serialize(encoder: Encoder, value: MapAction) {
        val output = encoder.beginStructure(descriptor)
        // With defaults not encoded, a null locationId is left out entirely. With defaults
        // encoded, an explicit null is written; the other three fields follow the same rule.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.locationId != null)
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.locationId)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.locationName != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.locationName)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.coordX != null)
            output.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.coordX)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.coordY != null)
            output.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.coordY)
        output.endStructure(descriptor)
    }
}

/**
 * Unlike MapAction, element 0 ("method") is neither optional nor nullable, so every decoded or
 * encoded recon action carries it.
 */
object ReconUniversalActionSerializer : KSerializer<ReconUniversalAction> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.rmv.UniversalLinkingType.RECON") {
        element("method", String.serializer().descriptor)
        element("reconstructionKey", nullableString.descriptor, isOptional = true)
        element("storageReconstructionId", nullableString.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): ReconUniversalAction {
        val input = decoder.beginStructure(descriptor)
        // A bitmask of required elements read; bit 1 stands for "method", the only required one.
        var seen = 0
        var method = ""
        var reconstructionKey: String? = null
        var storageReconstructionId: String? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    method = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> reconstructionKey = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), reconstructionKey)
                2 -> storageReconstructionId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), storageReconstructionId)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The check runs after endStructure, so the whole object is consumed before a missing
        // "method" is reported through throwMissingFieldException.
        if (seen and 1 == 0) throwMissingFieldException(seen, 1, descriptor)
        return ReconUniversalAction(method, reconstructionKey, storageReconstructionId)
    }

    override fun serialize(encoder: Encoder, value: ReconUniversalAction) {
        val output = encoder.beginStructure(descriptor)
        // The required method is written unconditionally, before any optional element.
        output.encodeStringElement(descriptor, 0, value.method)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.reconstructionKey != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.reconstructionKey)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.storageReconstructionId != null)
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.storageReconstructionId)
        output.endStructure(descriptor)
    }
}

/**
 * Twelve elements: 0 is the required method, 1–9 are start, destination and via triples, 10 is
 * dateTime and 11 is isArrivalTime.
 */
object TripSearchUniversalActionSerializer : KSerializer<TripSearchUniversalAction> {
    /**
     * Position in this array equals element index; the loop below reads only entries 1–9, while 0,
     * 10 and 11 are declared by name directly.
     */
    private val names = arrayOf(
        "method", "startLid", "start", "startLocationType", "destinationLid", "destination",
        "destinationLocationType", "via", "viaLid", "viaLocationType", "dateTime", "isArrivalTime",
    )

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.rmv.UniversalLinkingType.TRIP_SEARCH") {
        element("method", String.serializer().descriptor)
        // Every third index (3, 6, 9) is a location type and gets the nullable Int descriptor; the
        // rest are nullable strings. For example, i = 4 gives "destinationLid" as a string, and i
        // = 6 gives "destinationLocationType" as an Int.
        for (i in 1..9) element(names[i], (if (i % 3 == 0) nullableInt else nullableString).descriptor, isOptional = true)
        element("dateTime", MyCalendarSerializer.nullable.descriptor, isOptional = true)
        element("isArrivalTime", Boolean.serializer().descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): TripSearchUniversalAction {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var method = ""
        // Both arrays are indexed by element index and sized 10 so index 9 fits. strings fills
        // slots 1, 2, 4, 5, 7 and 8, ints fills 3, 6 and 9, and slot 0 stays empty in both.
        val strings = arrayOfNulls<String>(10)
        val ints = arrayOfNulls<Int>(10)
        var dateTime: MyCalendar? = null
        var isArrivalTime = false
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    method = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                // This branch must stay before the `in 1..8` range, or indices 3 and 6 would match
                // the range and be read as strings.
                3, 6, 9 -> ints[index] = input.decodeNullableSerializableElement(descriptor, index, Int.serializer(), ints[index])
                in 1..8 -> strings[index] = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), strings[index])
                10 -> dateTime = input.decodeNullableSerializableElement(descriptor, 10, MyCalendarSerializer, dateTime)
                // When "isArrivalTime" is absent, the local keeps its false initial value.
                11 -> isArrivalTime = input.decodeBooleanElement(descriptor, 11)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        if (seen and 1 == 0) throwMissingFieldException(seen, 1, descriptor)
        // Each array slot is read back by its element index, matching the names array order; note
        // that via comes before viaLid.
        return TripSearchUniversalAction(
            method = method,
            startLid = strings[1], start = strings[2], startLocationType = ints[3],
            destinationLid = strings[4], destination = strings[5], destinationLocationType = ints[6],
            via = strings[7], viaLid = strings[8], viaLocationType = ints[9],
            dateTime = dateTime, isArrivalTime = isArrivalTime,
        )
    }

    override fun serialize(encoder: Encoder, value: TripSearchUniversalAction) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.method)
        // The maps are keyed by element index so the loop below can look up a value directly with
        // i.
        val strings = mapOf(1 to value.startLid, 2 to value.start, 4 to value.destinationLid, 5 to value.destination, 7 to value.via, 8 to value.viaLid)
        val ints = mapOf(3 to value.startLocationType, 6 to value.destinationLocationType, 9 to value.viaLocationType)
        for (i in 1..9) {
            val present = if (i % 3 == 0) ints[i] != null else strings[i] != null
            // When the format omits defaults and the value is null, the element is skipped;
            // otherwise it is written, with null written explicitly when present is false.
            if (!output.shouldEncodeElementDefault(descriptor, i) && !present) continue
            if (i % 3 == 0) output.encodeNullableSerializableElement(descriptor, i, Int.serializer(), ints[i])
            else output.encodeNullableSerializableElement(descriptor, i, String.serializer(), strings[i])
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.dateTime != null)
            output.encodeNullableSerializableElement(descriptor, 10, MyCalendarSerializer, value.dateTime)
        // isArrivalTime defaults to false, so unless defaults are encoded it is written only when
        // it is true.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.isArrivalTime)
            output.encodeBooleanElement(descriptor, 11, value.isArrivalTime)
        output.endStructure(descriptor)
    }
}
