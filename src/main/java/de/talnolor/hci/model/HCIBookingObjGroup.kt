/*
 * Maps a booking object group, which can nest further groups of the same type, to and from a
 * serial form with short element names. The companion keeps ready-made list serializers by element
 * index, and `Serializer` uses them both for reading and for writing. Reading accepts elements in
 * any order, or in fixed order when the decoder allows it, and fills absent elements with the
 * constructor defaults. Writing leaves out each element still at its default unless the format
 * asks for defaults to be encoded.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * Every property has a default, so an empty structure decodes to a group with empty lists, null
 * strings and price, and false flags. `bookingObjGroups` holds the same type, so groups can nest
 * to any depth.
 */
@Serializable
class HCIBookingObjGroup(
    val bookingObjGroups: List<HCIBookingObjGroup> = emptyList(),
    val bookingObjs: List<BookingObj> = emptyList(),
    val bookingValues: List<BookingValue> = emptyList(),
    val description: List<String> = emptyList(),
    val price: PriceInfo? = null,
    val alternative: Boolean = false,
    val combinable: Boolean = false,
    val optional: Boolean = false,
    val passenger: String? = null,
    val sequential: Boolean = false,
    val trfContext: String? = null,
    val groupType: String? = null
) {
    /**
     * Index 0 is built on demand instead of cached, because its element serializer has to wrap
     * `Serializer` itself.
     */
    companion object {
        /**
         * Returns the single `Serializer` object, so every caller shares one descriptor and one
         * set of cached list serializers.
         */
        fun serializer(): KSerializer<HCIBookingObjGroup> = Serializer
        // Cached element serializers by descriptor index; null where the serializer builds its own
        private val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            ArrayListSerializer(BookingObjSerializer),
            ArrayListSerializer(BookingValue.Serializer),
            ArrayListSerializer(StringSerializer),
            null, null, null, null, null, null, null, null
        )
    }
    object Serializer: GeneratedSerializer<HCIBookingObjGroup> {
        /**
         * The 12 elements are registered in constructor order, and that position is the index used
         * in every decode and encode call below. The second argument marks each element as
         * optional, so input may leave any of them out.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIBookingObjGroup", this, 12).apply {
            addElement("BOGL", true)
            addElement("BOL", true)
            addElement("BVL", true)
            addElement("DESCR", true)
            addElement("PRC", true)
            addElement("ALT", true)
            addElement("COMB", true)
            addElement("OPT", true)
            addElement("P", true)
            addElement("SEQ", true)
            addElement("trfCtx", true)
            addElement("type", true)
        }
        /**
         * The order must match the descriptor. Slot 0 wraps this same serializer to follow the
         * nesting, and the nullable slots allow an explicit null on input.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ArrayListSerializer(this),
            serializers[1]!!,
            serializers[2]!!,
            serializers[3]!!,
            PriceInfo.Serializer.nullable,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            BooleanSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIBookingObjGroup {
            // The descriptor and the cache are read into locals once, so each element call reuses
            // the same references.
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            val localSerializers = serializers
            // List fields start as null instead of empty so that the end of the method can tell an
            // absent element from a decoded one. The flags start false, which matches their
            // constructor defaults.
            var bookingObjGroups: List<HCIBookingObjGroup>? = null
            var bookingObjs: List<BookingObj>? = null
            var bookingValues: List<BookingValue>? = null
            var description: List<String>? = null
            var price: PriceInfo? = null
            var alternative = false
            var combinable = false
            var optional = false
            var passenger: String? = null
            var sequential = false
            var trfContext: String? = null
            var groupType: String? = null

            // The sequential path assumes the input holds all 12 elements in descriptor order and
            // reads each index exactly once, without asking the decoder which element comes next.
            if (dec.decodeSequentially()) {
                bookingObjGroups = dec.decodeSerializableElement(desc, 0, ArrayListSerializer(this)) as List<HCIBookingObjGroup>?
                bookingObjs = dec.decodeSerializableElement(desc, 1, localSerializers[1]!!) as List<BookingObj>?
                bookingValues = dec.decodeSerializableElement(desc, 2, localSerializers[2]!!) as List<BookingValue>?
                description = dec.decodeSerializableElement(desc, 3, localSerializers[3]!!) as List<String>?
                price = dec.decodeNullableSerializableElement(desc, 4, PriceInfo.Serializer)
                alternative = dec.decodeBooleanElement(desc, 5)
                combinable = dec.decodeBooleanElement(desc, 6)
                optional = dec.decodeBooleanElement(desc, 7)
                passenger = dec.decodeNullableSerializableElement(desc, 8, StringSerializer)
                sequential = dec.decodeBooleanElement(desc, 9)
                trfContext = dec.decodeNullableSerializableElement(desc, 10, StringSerializer)
                groupType = dec.decodeNullableSerializableElement(desc, 11, StringSerializer)
            } else {
                // In this loop the decoder reports the index of each element it meets, so the
                // elements can come in any order and any of them can be missing.
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        // The value decoded so far is passed along as the previous value, so a
                        // repeated key reaches the element serializer together with the earlier
                        // result.
                        0 -> bookingObjGroups = dec.decodeSerializableElement(desc, 0, ArrayListSerializer(this), bookingObjGroups) as List<HCIBookingObjGroup>?
                        1 -> bookingObjs = dec.decodeSerializableElement(desc, 1, localSerializers[1]!!, bookingObjs) as List<BookingObj>?
                        2 -> bookingValues = dec.decodeSerializableElement(desc, 2, localSerializers[2]!!, bookingValues) as List<BookingValue>?
                        3 -> description = dec.decodeSerializableElement(desc, 3, localSerializers[3]!!, description) as List<String>?
                        4 -> price = dec.decodeNullableSerializableElement(desc, 4, PriceInfo.Serializer, price)
                        // A repeated boolean key simply overwrites the flag, so the last
                        // occurrence wins.
                        5 -> alternative = dec.decodeBooleanElement(desc, 5)
                        6 -> combinable = dec.decodeBooleanElement(desc, 6)
                        7 -> optional = dec.decodeBooleanElement(desc, 7)
                        8 -> passenger = dec.decodeNullableSerializableElement(desc, 8, StringSerializer, passenger)
                        9 -> sequential = dec.decodeBooleanElement(desc, 9)
                        10 -> trfContext = dec.decodeNullableSerializableElement(desc, 10, StringSerializer, trfContext)
                        11 -> groupType = dec.decodeNullableSerializableElement(desc, 11, StringSerializer, groupType)
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            // The structure has to be closed before the object is built. This is the point where
            // the decoder regains control of the surrounding input.
            dec.endStructure(desc)
            // Any list that never appeared falls back to an empty list here. For example, input
            // holding only `COMB` yields four empty lists, a null price and `combinable` set to
            // true.
            return HCIBookingObjGroup(
                bookingObjGroups ?: emptyList(),
                bookingObjs ?: emptyList(),
                bookingValues ?: emptyList(),
                description ?: emptyList(),
                price,
                alternative,
                combinable,
                optional,
                passenger,
                sequential,
                trfContext,
                groupType
            )
        }
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIBookingObjGroup) {
            val desc = descriptor
            // `apply` runs every element write on the composite encoder, and `endStructure` is
            // then called on that same encoder.
            encoder.beginStructure(desc).apply {
                val localSerializers = serializers
                // An element is written only when the format requests defaults or the value
                // differs from its default. Lists are compared by equality, so an empty list of
                // any kind is skipped. For example, a group with only `optional` true writes just
                // `OPT`.
                if (shouldEncodeElementDefault(desc, 0) || value.bookingObjGroups != emptyList<HCIBookingObjGroup>()) encodeSerializableElement(desc, 0, ArrayListSerializer(this@Serializer), value.bookingObjGroups)
                if (shouldEncodeElementDefault(desc, 1) || value.bookingObjs != emptyList<BookingObj>()) encodeSerializableElement(desc, 1, localSerializers[1] as KSerializer<List<BookingObj>>, value.bookingObjs)
                if (shouldEncodeElementDefault(desc, 2) || value.bookingValues != emptyList<BookingValue>()) encodeSerializableElement(desc, 2, localSerializers[2] as KSerializer<List<BookingValue>>, value.bookingValues)
                if (shouldEncodeElementDefault(desc, 3) || value.description != emptyList<String>()) encodeSerializableElement(desc, 3, localSerializers[3] as KSerializer<List<String>>, value.description)
                // A null price is treated as the default, so it is omitted unless defaults are
                // encoded, and in that case it is written as an explicit null.
                if (shouldEncodeElementDefault(desc, 4) || value.price != null) encodeNullableSerializableElement(desc, 4, PriceInfo.Serializer, value.price)
                // For flags the default is false, so only true values appear in the output when
                // defaults are not encoded.
                if (shouldEncodeElementDefault(desc, 5) || value.alternative) encodeBooleanElement(desc, 5, value.alternative)
                if (shouldEncodeElementDefault(desc, 6) || value.combinable) encodeBooleanElement(desc, 6, value.combinable)
                if (shouldEncodeElementDefault(desc, 7) || value.optional) encodeBooleanElement(desc, 7, value.optional)
                if (shouldEncodeElementDefault(desc, 8) || value.passenger != null) encodeNullableSerializableElement(desc, 8, StringSerializer, value.passenger)
                if (shouldEncodeElementDefault(desc, 9) || value.sequential) encodeBooleanElement(desc, 9, value.sequential)
                if (shouldEncodeElementDefault(desc, 10) || value.trfContext != null) encodeNullableSerializableElement(desc, 10, StringSerializer, value.trfContext)
                if (shouldEncodeElementDefault(desc, 11) || value.groupType != null) encodeNullableSerializableElement(desc, 11, StringSerializer, value.groupType)
            }.endStructure(desc)
        }
        /**
         * Defers to the interface's own behaviour, because the class declares no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
