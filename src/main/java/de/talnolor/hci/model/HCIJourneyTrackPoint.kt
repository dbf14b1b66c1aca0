/*
 * Models one track point with eleven optional elements and converts it to and from
 * kotlinx.serialization formats. deserialize collects the decoded values plus a mask with one bit
 * per element index, where index i uses 1 shl i. The mask constructor then puts the declared
 * default in place of every element whose bit is clear. serialize writes an element only when it
 * differs from that default or the format asks for defaults, so a skipped element decodes back to
 * the same default. fieldSerializers lends the list and source serializers by index to
 * deserialize, serialize and childSerializers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * All eleven elements are optional. source defaults to GPS and probabilities to emptyList() rather
 * than null.
 */
@Serializable
public class HCIJourneyTrackPoint public constructor(
    public val loc: Location2? = null,
    public val probabilities: List<HCIJourneyTrackProbability> = emptyList(),
    public val accuracy: Int? = null,
    public val direction: Int? = null,
    public val lineName: String? = null,
    public val product: Int? = null,
    public val seId: String? = null,
    public val source: HCIJourneyTrackSource = HCIJourneyTrackSource.GPS,
    public val speed: Int? = null,
    public val timestamp: String? = null,
    public val trainName: String? = null
) {
    // Deserialization constructor: elements whose bit is missing in the mask get their defaults
    public constructor(
        seen: Int,
        loc: Location2?,
        probabilities: List<HCIJourneyTrackProbability>?,
        accuracy: Int?,
        direction: Int?,
        lineName: String?,
        product: Int?,
        seId: String?,
        source: HCIJourneyTrackSource?,
        speed: Int?,
        timestamp: String?,
        trainName: String?
    ) : this(
        if ((seen and 1) == 0) null else loc,
        if ((seen and 2) == 0) emptyList() else probabilities!!,
        if ((seen and 4) == 0) null else accuracy,
        if ((seen and 8) == 0) null else direction,
        if ((seen and 0x10) == 0) null else lineName,
        if ((seen and 0x20) == 0) null else product,
        if ((seen and 0x40) == 0) null else seId,
        if ((seen and 0x80) == 0) HCIJourneyTrackSource.GPS else source!!,
        if ((seen and 0x100) == 0) null else speed,
        if ((seen and 0x200) == 0) null else timestamp,
        if ((seen and 0x400) == 0) null else trainName
    )

    public companion object {
        // Entries line up with element indexes: index 1 holds the list serializer for
        // probabilities and index 7 the HCIJourneyTrackSource serializer. The rest stay null
        // because their elements are decoded with IntSerializer, StringSerializer or
        // Location2Serializer named directly.
        @JvmField
        public val fieldSerializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(HCIJourneyTrackProbability.HCIJourneyTrackProbabilitySerializer), null,
                null, null, null, null, HCIJourneyTrackSource.serializer(), null, null, null)

        // Returns the nested object, so every call yields the same serializer instance.
        public fun serializer(): KSerializer<HCIJourneyTrackPoint> = HCIJourneyTrackPointSerializer
    }

    /**
     * A stateless singleton whose descriptor is built once, when the object is initialized.
     */
    public object HCIJourneyTrackPointSerializer : GeneratedSerializer<HCIJourneyTrackPoint> {
        /**
         * All eleven elements are added as optional, so no missing-field check exists for this
         * class. The addElement order fixes each index, and index i maps to mask bit 1 shl i; for
         * example, source at index 7 gives 0x80.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourneyTrackPoint", this, 11).apply {
            addElement("loc", true)
            addElement("probabilities", true)
            addElement("accuracy", true)
            addElement("direction", true)
            addElement("lineName", true)
            addElement("product", true)
            addElement("seId", true)
            addElement("source", true)
            addElement("speed", true)
            addElement("timestamp", true)
            addElement("trainName", true)
        }

        /**
         * Decodes into locals first and builds the object only after endStructure, passing the
         * mask so the constructor can apply defaults.
         */
        override fun deserialize(decoder: Decoder): HCIJourneyTrackPoint {
            val bitMask0: Int
            val loc: Location2?
            val probabilities: List<HCIJourneyTrackProbability>?
            val accuracy: Int?
            val direction: Int?
            val lineName: String?
            val product: Int?
            val seId: String?
            val source: HCIJourneyTrackSource?
            val speed: Int?
            val timestamp: String?
            val trainName: String?
            val input = decoder.beginStructure(descriptor)

            // When the format promises every element in order, all eleven are read with no
            // previous value. The mask becomes 2047 (0x7FF, bits 0 to 10), so no default replaces
            // a decoded value.
            if (input.decodeSequentially()) {
                loc = input.decodeNullableSerializableElement(descriptor, 0, Location2.Location2Serializer, null)
                // probabilities and source use decodeSerializableElement because neither is
                // nullable. The other nine elements go through decodeNullableSerializableElement.
                probabilities = input.decodeSerializableElement(descriptor, 1, fieldSerializers[1] as KSerializer<List<HCIJourneyTrackProbability>>, null)
                accuracy = input.decodeNullableSerializableElement(descriptor, 2, IntSerializer, null)
                direction = input.decodeNullableSerializableElement(descriptor, 3, IntSerializer, null)
                lineName = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
                product = input.decodeNullableSerializableElement(descriptor, 5, IntSerializer, null)
                seId = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                source = input.decodeSerializableElement(descriptor, 7, fieldSerializers[7] as KSerializer<HCIJourneyTrackSource>, null)
                speed = input.decodeNullableSerializableElement(descriptor, 8, IntSerializer, null)
                timestamp = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                trainName = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
                bitMask0 = 2047
            } else {
                // For example, reading only loc and source gives mask 0x81. The constructor then
                // sets probabilities to emptyList() and every other field to null.
                var reading = true
                // Starts at 0, so a structure with no elements yields mask 0 and an object that
                // holds only defaults.
                var fMask = 0
                var fLoc: Location2? = null
                // Null is only a placeholder here. When 0x2 is clear, the constructor substitutes
                // emptyList() and never dereferences it.
                var fProbabilities: List<HCIJourneyTrackProbability>? = null
                var fAccuracy: Int? = null
                var fDirection: Int? = null
                var fLineName: String? = null
                var fProduct: Int? = null
                var fSeId: String? = null
                // Also a placeholder: when 0x80 is clear, the constructor uses
                // HCIJourneyTrackSource.GPS instead.
                var fSource: HCIJourneyTrackSource? = null
                var fSpeed: Int? = null
                var fTimestamp: String? = null
                var fTrainName: String? = null
                while (reading) {
                    // Indexes 0 to 10 each decode one element and set its bit. Any other index,
                    // such as -3 for an unknown name, throws UnknownFieldException with that
                    // index.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        // -1 marks the end of the structure
                        -1 -> reading = false
                        0 -> {
                            // The value read so far is passed as previousValue, so a repeated loc
                            // is decoded with the earlier one on hand. The bit is set either way.
                            fLoc = input.decodeNullableSerializableElement(descriptor, 0, Location2.Location2Serializer, fLoc)
                            fMask = fMask or 1
                        }
                        1 -> {
                            // A repeated probabilities element is handed the earlier list, and
                            // fMask gains 0x2 even when the list is empty.
                            fProbabilities = input.decodeSerializableElement(descriptor, 1, fieldSerializers[1] as KSerializer<List<HCIJourneyTrackProbability>>,
                                    fProbabilities)
                            fMask = fMask or 2
                        }
                        2 -> {
                            fAccuracy = input.decodeNullableSerializableElement(descriptor, 2, IntSerializer, fAccuracy)
                            fMask = fMask or 4
                        }
                        3 -> {
                            fDirection = input.decodeNullableSerializableElement(descriptor, 3, IntSerializer, fDirection)
                            fMask = fMask or 8
                        }
                        4 -> {
                            fLineName = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, fLineName)
                            fMask = fMask or 0x10
                        }
                        5 -> {
                            fProduct = input.decodeNullableSerializableElement(descriptor, 5, IntSerializer, fProduct)
                            fMask = fMask or 0x20
                        }
                        6 -> {
                            fSeId = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, fSeId)
                            fMask = fMask or 0x40
                        }
                        7 -> {
                            // Setting 0x80 here makes the constructor apply `!!` to fSource, which
                            // the non-nullable decode has just filled.
                            fSource = input.decodeSerializableElement(descriptor, 7, fieldSerializers[7] as KSerializer<HCIJourneyTrackSource>, fSource)
                            fMask = fMask or 0x80
                        }
                        8 -> {
                            fSpeed = input.decodeNullableSerializableElement(descriptor, 8, IntSerializer, fSpeed)
                            fMask = fMask or 0x100
                        }
                        9 -> {
                            fTimestamp = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, fTimestamp)
                            fMask = fMask or 0x200
                        }
                        10 -> {
                            fTrainName = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, fTrainName)
                            // 0x400 is the highest bit, so the mask never exceeds 2047.
                            fMask = fMask or 0x400
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                // The var copies move into the vals declared above, so both branches feed the same
                // constructor call.
                bitMask0 = fMask
                loc = fLoc
                probabilities = fProbabilities
                accuracy = fAccuracy
                direction = fDirection
                lineName = fLineName
                product = fProduct
                seId = fSeId
                source = fSource
                speed = fSpeed
                timestamp = fTimestamp
                trainName = fTrainName
            }
            input.endStructure(descriptor)
            // For example, mask 0x202 keeps probabilities and timestamp as decoded, sets source to
            // GPS, and leaves the other eight elements null.
            return HCIJourneyTrackPoint(bitMask0, loc, probabilities, accuracy, direction, lineName, product, seId, source, speed,
                    timestamp, trainName)
        }

        /**
         * Each element is written only if the format asks for defaults or the value differs from
         * its default. A point built with no arguments therefore writes an empty structure unless
         * defaults are requested.
         */
        override fun serialize(encoder: Encoder, value: HCIJourneyTrackPoint) {
            val output = encoder.beginStructure(descriptor)
            // A null loc is skipped, and decoding then leaves 0x1 clear and restores null.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.loc != null) {
                output.encodeNullableSerializableElement(descriptor, 0, Location2.Location2Serializer, value.loc)
            }
            // The list is compared with emptyList() by equals. An equal list is written only if m
            // answers true for index 1.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.probabilities != emptyList<HCIJourneyTrackProbability>()) {
                output.encodeSerializableElement(descriptor, 1, fieldSerializers[1] as KSerializer<List<HCIJourneyTrackProbability>>, value.probabilities)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.accuracy != null) {
                output.encodeNullableSerializableElement(descriptor, 2, IntSerializer, value.accuracy)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.direction != null) {
                output.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.direction)
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.lineName != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.lineName)
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.product != null) {
                output.encodeNullableSerializableElement(descriptor, 5, IntSerializer, value.product)
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.seId != null) {
                output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.seId)
            }
            // source is compared with GPS, its default, rather than with null. A GPS source is
            // omitted and comes back as GPS from the clear 0x80.
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.source != HCIJourneyTrackSource.GPS) {
                output.encodeSerializableElement(descriptor, 7, fieldSerializers[7] as KSerializer<HCIJourneyTrackSource>, value.source)
            }
            // speed follows the same null rule as the other Int? elements: it is written when
            // non-null or when defaults are requested.
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.speed != null) {
                output.encodeNullableSerializableElement(descriptor, 8, IntSerializer, value.speed)
            }
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.timestamp != null) {
                output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.timestamp)
            }
            // trainName, at index 10, is the last element written before endStructure closes the
            // structure.
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.trainName != null) {
                output.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.trainName)
            }
            output.endStructure(descriptor)
        }

        /**
         * Nullable elements are wrapped with `.nullable`. probabilities and source use their
         * fieldSerializers entries unwrapped because neither property is nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Location2.Location2Serializer.nullable,
                fieldSerializers[1] as KSerializer<List<HCIJourneyTrackProbability>>, IntSerializer.nullable, IntSerializer.nullable,
                StringSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, fieldSerializers[7] as KSerializer<HCIJourneyTrackSource>,
                IntSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
    }

}
