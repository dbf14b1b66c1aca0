/*
 * Holds one geo feature record and converts it to and from the serial form
 * "de.talnolor.hci.model.HCIGeoFeature" with kotlinx.serialization.
 * GeoFeatureSerializer.deserialize collects up to 13 element values and a bitmask of the indexes
 * it read, then passes both to the single constructor. That constructor requires bits 0 and 1 (id,
 * type) and puts emptyList() or null in place of every other field whose bit is clear. serialize
 * always writes id and type, and writes the 11 optional fields only when they differ from those
 * defaults or the format asks for defaults. The companion's childSerializers array is indexed like
 * the descriptor and is shared by serialize, childSerializers() and deserialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(InternalSerializationApi::class)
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
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * GeoFeature Object
 *
 * Bits of `seen` mark the fields read by the deserializer; unread fields keep their defaults.
 */
@Serializable
public class GeoFeature2 public constructor(
    seen: Int,
    id: String?,
    type: HCIGeoFeatureType?,
    geoDataXL: List<Int>?,
    lines: List<HCIPolyline>?,
    msgL: List<HCIMessage>?,
    points: List<Coord>?,
    provider: Provider?,
    validityList: List<HCIDateTimeInterval>?,
    externalID: String?,
    icoX: Int?,
    staleTime: String?,
    subType: String?,
    title: String?,
) {
    /**
     * This block runs before the property initializers below, because Kotlin executes init blocks
     * and initializers in textual order. A missing id or type therefore reaches
     * throwMissingFieldException before the `!!` on id or type can raise a NullPointerException.
     * Example: reading only type gives seen = 2, and 2 and 3 = 2, which is not 3, so the check
     * fires.
     */
    init {
        // id and type are required
        if (3 != (seen and 3)) {
            // Passes the received mask, the required mask 3 and the descriptor, which holds the
            // element names for indexes 0 and 1.
            throwMissingFieldException(seen, 3, GeoFeatureSerializer.descriptor)
        }
    }

    /**
     * The init check only proves that bit 0 was set, not that the argument is non-null, so a set
     * bit with a null id still stops at this `!!`.
     */
    public val id: String = id!!
    /**
     * Same rule as id, using bit 1 (value 2).
     */
    public val type: HCIGeoFeatureType = type!!
    /**
     * Field index i maps to bit 1 shl i: geoDataXL is index 2, bit 4, and title is index 12, bit
     * 0x1000. With the bit clear the argument is ignored and the emptyList() default is used. With the
     * bit set, a null list throws NullPointerException.
     */
    public val geoDataXL: List<Int> = if ((seen and 4) == 0) emptyList() else geoDataXL!!
    public val lines: List<HCIPolyline> = if ((seen and 8) == 0) emptyList() else lines!!
    public val msgL: List<HCIMessage> = if ((seen and 0x10) == 0) emptyList() else msgL!!
    /**
     * Example: if points arrives but geoDataXL does not, seen includes 0x20 but not 4, so points
     * keeps the decoded list and geoDataXL becomes emptyList().
     */
    public val points: List<Coord> = if ((seen and 0x20) == 0) emptyList() else points!!
    /**
     * Nullable fields differ from the lists. With the bit set, the argument is kept as it is, so a
     * decoded explicit null stays null and does not throw.
     */
    public val provider: Provider? = if ((seen and 0x40) == 0) null else provider
    public val validityList: List<HCIDateTimeInterval> = if ((seen and 0x80) == 0) emptyList() else validityList!!
    public val externalID: String? = if ((seen and 0x100) == 0) null else externalID
    /**
     * Because the field is stored as Int?, an unread index 9 (bit 0x200 = 512) yields null rather
     * than 0.
     */
    public val icoX: Int? = if ((seen and 0x200) == 0) null else icoX
    public val staleTime: String? = if ((seen and 0x400) == 0) null else staleTime
    public val subType: String? = if ((seen and 0x800) == 0) null else subType
    public val title: String? = if ((seen and 0x1000) == 0) null else title

    /**
     * Slots 0, 6 and 8 to 12 of childSerializers are null because those fields are handled at the
     * call site with encodeStringElement, StringSerializer, IntSerializer or
     * Provider.serializer(). The cast to Array<KSerializer<Any?>?> lets the typed list serializers
     * be passed where the element calls take one array type.
     */
    public companion object GeoFeatureCompanion {
        @JvmField
        public val childSerializers: Array<KSerializer<Any?>?> = arrayOf(null, HCIGeoFeatureType.serializer(), ArrayListSerializer(IntSerializer),
            ArrayListSerializer(HCIPolyline.serializer()), ArrayListSerializer(HCIMessage.serializer()), ArrayListSerializer(Coord.serializer()), null,
            ArrayListSerializer(HCIDateTimeInterval.serializer()), null, null, null, null, null) as Array<KSerializer<Any?>?>

        /**
         * Generated serializer for [GeoFeature2].
         */
        public fun serializer(): KSerializer<GeoFeature2> = GeoFeatureSerializer
    }

    /**
     * The serial name is "de.talnolor.hci.model.HCIGeoFeature", not the Kotlin class name. The 13
     * passed to PluginGeneratedSerialDescriptor must match the number of l(...) entries below, and their order defines the
     * indexes used in every other method.
     */
    public object GeoFeatureSerializer : GeneratedSerializer<GeoFeature2> {
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGeoFeature",
            GeoFeatureSerializer, 13).apply {
            // The second argument marks the element as optional. id and type pass false, which
            // matches the required mask 3 in init, and indexes 2 to 12 pass true, which matches
            // the bit-guarded defaults.
            addElement("id", false)
            addElement("type", false)
            addElement("geoDataXL", true)
            addElement("lines", true)
            addElement("msgL", true)
            addElement("points", true)
            addElement("provider", true)
            addElement("validityList", true)
            addElement("externalID", true)
            addElement("icoX", true)
            addElement("staleTime", true)
            addElement("subType", true)
            addElement("title", true)
        }


        /**
         * Delegates to the interface default; GeoFeature2 takes no type parameters, so there is
         * nothing to supply.
         */
        public override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

        /**
         * Writes the elements in descriptor index order between beginStructure and endStructure.
         */
        public override fun serialize(encoder: Encoder, value: GeoFeature2) {
            val obj = encoder.beginStructure(descriptor)
            val childSerializers = GeoFeature2.GeoFeatureCompanion.childSerializers
            obj.encodeStringElement(descriptor, 0, value.id)
            // type is written every time through childSerializers[1] with no default check,
            // because it is a required element. id above uses the primitive string call because
            // slot 0 is null.
            obj.encodeSerializableElement(descriptor, 1, childSerializers[1], value.type)
            // A defaulted field is written only when obj.shouldEncodeElementDefault(descriptor, index) is true or the value
            // differs from its default. An unchanged list or a null is left out, and reading it
            // back restores the same default because its bit stays clear.
            if (obj.shouldEncodeElementDefault(descriptor, 2) || value.geoDataXL != emptyList<Int>()) {
                obj.encodeSerializableElement(descriptor, 2, childSerializers[2], value.geoDataXL)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 3) || value.lines != emptyList<HCIPolyline>()) {
                obj.encodeSerializableElement(descriptor, 3, childSerializers[3], value.lines)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 4) || value.msgL != emptyList<HCIMessage>()) {
                obj.encodeSerializableElement(descriptor, 4, childSerializers[4], value.msgL)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 5) || value.points != emptyList<Coord>()) {
                obj.encodeSerializableElement(descriptor, 5, childSerializers[5], value.points)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 6) || value.provider != null) {
                // The nullable element calls for indexes 6 and 8 to 12 let the format write an
                // explicit null when shouldEncodeElementDefault forces an element out while its
                // value is null.
                obj.encodeNullableSerializableElement(descriptor, 6, Provider.serializer(), value.provider)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 7) || value.validityList != emptyList<HCIDateTimeInterval>()) {
                obj.encodeSerializableElement(descriptor, 7, childSerializers[7], value.validityList)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 8) || value.externalID != null) {
                obj.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.externalID)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 9) || value.icoX != null) {
                obj.encodeNullableSerializableElement(descriptor, 9, IntSerializer, value.icoX)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 10) || value.staleTime != null) {
                obj.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.staleTime)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 11) || value.subType != null) {
                obj.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.subType)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 12) || value.title != null) {
                obj.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.title)
            }
            obj.endStructure(descriptor)
        }

        /**
         * Returns one serializer per descriptor index and fills the null companion slots. Slot 0
         * gets StringSerializer, and the optional scalars get the nullable forms of the Provider,
         * String and Int serializers. Its order must stay aligned with the addElement calls.
         */
        public override fun childSerializers(): Array<KSerializer<*>?> {
            val childSerializers = GeoFeature2.GeoFeatureCompanion.childSerializers
            return arrayOf<KSerializer<*>?>(StringSerializer,
                childSerializers[1],
                childSerializers[2],
                childSerializers[3],
                childSerializers[4],
                childSerializers[5],
                Provider.serializer().nullable,
                childSerializers[7],
                StringSerializer.nullable,
                IntSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
            )
        }

        /**
         * Every value starts at null and the mask at 0. An index that never arrives therefore
         * leaves its bit clear, and the constructor puts in the default.
         */
        public override fun deserialize(decoder: Decoder): GeoFeature2 {
            var bitMask0 = 0
            var value0: String? = null
            var value1: HCIGeoFeatureType? = null
            var value2: List<Int>? = null
            var value3: List<HCIPolyline>? = null
            var value4: List<HCIMessage>? = null
            var value5: List<Coord>? = null
            var value6: Provider? = null
            var value7: List<HCIDateTimeInterval>? = null
            var value8: String? = null
            var value9: Int? = null
            var value10: String? = null
            var value11: String? = null
            var value12: String? = null
            var input = decoder.beginStructure(descriptor)
            val childSerializers = GeoFeature2.GeoFeatureCompanion.childSerializers
            // In sequential mode all 13 elements are read in index order with no previous values.
            // The mask is then set to 8191 (0x1FFF, bits 0 to 12), so the constructor treats every
            // field as present and applies no defaults.
            if (input.decodeSequentially()) {
                value0 = input.decodeStringElement(descriptor, 0)
                value1 = input.decodeSerializableElement(descriptor, 1, childSerializers[1], null) as HCIGeoFeatureType?
                value2 = input.decodeSerializableElement(descriptor, 2, childSerializers[2], null) as List<Int>?
                value3 = input.decodeSerializableElement(descriptor, 3, childSerializers[3], null) as List<HCIPolyline>?
                value4 = input.decodeSerializableElement(descriptor, 4, childSerializers[4], null) as List<HCIMessage>?
                value5 = input.decodeSerializableElement(descriptor, 5, childSerializers[5], null) as List<Coord>?
                value6 = input.decodeNullableSerializableElement(descriptor, 6, Provider.serializer(), null)
                value7 = input.decodeSerializableElement(descriptor, 7, childSerializers[7], null) as List<HCIDateTimeInterval>?
                value8 = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                value9 = input.decodeNullableSerializableElement(descriptor, 9, IntSerializer, null)
                value10 = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
                value11 = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
                value12 = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
                bitMask0 = bitMask0 or 8191
            } else {
                var cont = true
                while (cont) {
                    // Indexes arrive in any order until -1. Each read ORs in its own bit, and an
                    // index outside 0..12 throws UnknownFieldException with that index.
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> {
                            cont = false
                        }
                        0 -> {
                            value0 = input.decodeStringElement(descriptor, 0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            // The current value1 is passed in as the previous value, so a repeated
                            // index is decoded with the earlier result available to the
                            // serializer. Its mask bit is simply set again.
                            value1 = input.decodeSerializableElement(descriptor, 1, childSerializers[1], value1) as HCIGeoFeatureType?
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            value2 = input.decodeSerializableElement(descriptor, 2, childSerializers[2], value2) as List<Int>?
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            value3 = input.decodeSerializableElement(descriptor, 3, childSerializers[3], value3) as List<HCIPolyline>?
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            value4 = input.decodeSerializableElement(descriptor, 4, childSerializers[4], value4) as List<HCIMessage>?
                            bitMask0 = bitMask0 or 16
                        }
                        5 -> {
                            value5 = input.decodeSerializableElement(descriptor, 5, childSerializers[5], value5) as List<Coord>?
                            bitMask0 = bitMask0 or 32
                        }
                        6 -> {
                            value6 = input.decodeNullableSerializableElement(descriptor, 6, Provider.serializer(), value6)
                            bitMask0 = bitMask0 or 64
                        }
                        7 -> {
                            value7 = input.decodeSerializableElement(descriptor, 7, childSerializers[7], value7) as List<HCIDateTimeInterval>?
                            bitMask0 = bitMask0 or 128
                        }
                        8 -> {
                            value8 = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, value8)
                            bitMask0 = bitMask0 or 256
                        }
                        9 -> {
                            value9 = input.decodeNullableSerializableElement(descriptor, 9, IntSerializer, value9)
                            bitMask0 = bitMask0 or 512
                        }
                        10 -> {
                            value10 = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, value10)
                            bitMask0 = bitMask0 or 1024
                        }
                        11 -> {
                            value11 = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, value11)
                            bitMask0 = bitMask0 or 2048
                        }
                        12 -> {
                            value12 = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, value12)
                            bitMask0 = bitMask0 or 4096
                        }
                        else -> {
                            throw UnknownFieldException(index)
                        }
                    }
                }
            }
            // endStructure runs before construction, so the decoder finishes the structure even
            // when the constructor then rejects a missing id or type.
            input.endStructure(descriptor)
            // bitMask0 goes first as seen, and the 13 values follow in descriptor index order,
            // which must match the constructor's parameter order.
            return GeoFeature2(bitMask0,
                value0,
                value1,
                value2,
                value3,
                value4,
                value5,
                value6,
                value7,
                value8,
                value9,
                value10,
                value11,
                value12)
        }
    }
}
