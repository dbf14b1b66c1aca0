/*
 * Defines a feedback search request with optional journey and location filters, a rectangle, date,
 * time, period, receiver role and ids, and text, along with the serializer that maps it to and
 * from ten indexed elements. The descriptor fixes element order 0 to 9. The companion's
 * serializers array is indexed by the same numbers: it holds list and enum serializers where an
 * element needs one, and null where the code uses a primitive or String serializer directly.
 * Decoding gathers fields into locals and records arrived indices in a bit mask before building
 * the object with constructor defaults for absent ones. Encoding skips any element still equal to
 * its default unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.nullable

/**
 * Every element is optional. The defaults here are repeated in deserialize's fallbacks and in
 * serialize's skip tests, so a changed default must be changed in all three places.
 */
@Serializable
class FeedbackSearchRequest(
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    val locFltrL: List<LocationFilter> = emptyList(),
    val rect: HCIGeoRect? = null,
    val date: String? = null,
    val period: Int = -1,
    val rcvRole: Role = Role.U,
    val rcvUId: String? = null,
    val text: String? = null,
    val time: String? = null,
    val uId: String? = null
) : HCIServiceRequest() {
    /**
     * Returned by the companion's serializer(). It indexes the companion's serializers array, so
     * that array must stay aligned with the descriptor's element order.
     */
    object FeedbackSearchRequestSerializer : GeneratedSerializer<FeedbackSearchRequest> {
        /**
         * The serial name given here differs from the class name, and the count 10 must equal the
         * number of addElement calls below.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_FeedbackSearch",
            this, 10
        ).apply {
            // The order of these calls defines indices 0 to 9. Passing true marks each element
            // optional, so a missing key raises no missing-field error.
            addElement("jnyFltrL", true)
            addElement("locFltrL", true)
            addElement("rect", true)
            addElement("date", true)
            addElement("period", true)
            addElement("rcvRole", true)
            addElement("rcvUId", true)
            addElement("text", true)
            addElement("time", true)
            addElement("uId", true)
        }

        /**
         * Entries are in descriptor order. The !! on indices 0, 1 and 5 holds only because those
         * companion entries are non-null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            serializers[0]!!, serializers[1]!!,
            HCIGeoRect.serializer().nullable,
            StringSerializer.nullable,
            IntSerializer,
            serializers[5]!!, StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )

        override fun deserialize(decoder: Decoder): FeedbackSearchRequest {
            val output = decoder.beginStructure(descriptor)
            // Bit 2^i is set once element i is read. The mask matters only where a local's
            // starting value differs from the constructor default, which here is period alone.
            var seen = 0
            var jnyFltrL: List<JourneyFilter>? = null
            var locFltrL: List<LocationFilter>? = null
            var rect: HCIGeoRect? = null
            var date: String? = null
            // Starts at 0 although the property defaults to -1. The constructor call below checks
            // bit 16 to supply -1 when period never arrived.
            var period = 0
            var rcvRole: Role? = null
            var rcvUId: String? = null
            var text: String? = null
            var time: String? = null
            var uId: String? = null
            // When the decoder reads all elements in order, each is decoded once by index and all
            // ten bits are marked, 1023 being 2^10 − 1.
            if (output.decodeSequentially()) {
                jnyFltrL = output.decodeSerializableElement(descriptor, 0, serializers[0]!!, null) as List<JourneyFilter>
                locFltrL = output.decodeSerializableElement(descriptor, 1, serializers[1]!!, null) as List<LocationFilter>
                rect = output.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.serializer(), null)
                date = output.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                period = output.decodeIntElement(descriptor, 4)
                rcvRole = output.decodeSerializableElement(descriptor, 5, serializers[5]!!, null) as Role
                rcvUId = output.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                text = output.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
                time = output.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                uId = output.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                seen = 1023
            } else {
                var active = true
                while (active) {
                    // Indices arrive in payload order, and -1 ends the loop. Each branch passes
                    // the value read so far, and any index outside 0..9 throws
                    // UnknownFieldException.
                    when (val index = output.decodeElementIndex(descriptor)) {
                        -1 -> active = false
                        0 -> {
                            jnyFltrL = output.decodeSerializableElement(descriptor, 0, serializers[0]!!, jnyFltrL) as List<JourneyFilter>
                            // Each bit equals 2 raised to the element index: 1, 2, 4 and so on up
                            // to 512 for index 9.
                            seen = seen or 1
                        }
                        1 -> {
                            locFltrL = output.decodeSerializableElement(descriptor, 1, serializers[1]!!, locFltrL) as List<LocationFilter>
                            seen = seen or 2
                        }
                        2 -> {
                            rect = output.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.serializer(), rect)
                            seen = seen or 4
                        }
                        3 -> {
                            date = output.decodeNullableSerializableElement(descriptor, 3, StringSerializer, date)
                            seen = seen or 8
                        }
                        4 -> {
                            // Setting bit 16 lets the constructor call keep this value even when
                            // it is 0.
                            period = output.decodeIntElement(descriptor, 4)
                            seen = seen or 16
                        }
                        5 -> {
                            rcvRole = output.decodeSerializableElement(descriptor, 5, serializers[5]!!, rcvRole) as Role
                            seen = seen or 32
                        }
                        6 -> {
                            rcvUId = output.decodeNullableSerializableElement(descriptor, 6, StringSerializer, rcvUId)
                            seen = seen or 64
                        }
                        7 -> {
                            text = output.decodeNullableSerializableElement(descriptor, 7, StringSerializer, text)
                            seen = seen or 128
                        }
                        8 -> {
                            time = output.decodeNullableSerializableElement(descriptor, 8, StringSerializer, time)
                            seen = seen or 256
                        }
                        9 -> {
                            uId = output.decodeNullableSerializableElement(descriptor, 9, StringSerializer, uId)
                            seen = seen or 512
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // All element reads must finish before endStructure, and the object is built only
            // after it.
            output.endStructure(descriptor)
            // Absent lists become empty and an absent role becomes Role.U. For example, input
            // without a period key leaves bit 16 clear and yields -1, while "period": 0 sets the
            // bit and yields 0.
            return FeedbackSearchRequest(
                jnyFltrL ?: emptyList(),
                locFltrL ?: emptyList(), rect, date,
                if ((seen and 16) == 0) -1 else period,
                rcvRole ?: Role.U, rcvUId, text, time, uId
            )
        }

        /**
         * Each element is written only when it differs from its default or
         * shouldEncodeElementDefault returns true. A request built with no arguments therefore
         * writes no elements unless the encoder asks for defaults.
         */
        override fun serialize(encoder: Encoder, value: FeedbackSearchRequest) {
            val output = encoder.beginStructure(descriptor)
            // Lists compare by content, so any empty list is skipped and any non-empty list is
            // written.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.jnyFltrL != emptyList<JourneyFilter>()) {
                output.encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.locFltrL != emptyList<LocationFilter>()) {
                output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<LocationFilter>>, value.locFltrL)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.rect != null) {
                output.encodeNullableSerializableElement(descriptor, 2, HCIGeoRect.serializer(), value.rect)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.date != null) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.date)
            }
            // -1 is the default and is skipped, while a period of 0 is written.
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.period != -1) {
                output.encodeIntElement(descriptor, 4, value.period)
            }
            // Role.U is the default role, so only other roles are written.
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.rcvRole != Role.U) {
                output.encodeSerializableElement(descriptor, 5, serializers[5] as KSerializer<Role>, value.rcvRole)
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.rcvUId != null) {
                output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.rcvUId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.text != null) {
                output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.text)
            }
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.time != null) {
                output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.time)
            }
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.uId != null) {
                output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.uId)
            }
            output.endStructure(descriptor)
        }
    }

    /**
     * Holds element serializers by descriptor index, shared by childSerializers, deserialize and
     * serialize. The unchecked casts in those methods rely on entries 0, 1 and 5 matching the
     * property types.
     */
    companion object {
        val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            ArrayListSerializer(JourneyFilter.serializer()),
            ArrayListSerializer(LocationFilter.serializer()),
            null, null, null,
            Role.serializer(),
            null, null, null, null
        )

        /**
         * Returns the single serializer object defined above.
         */
        fun serializer(): KSerializer<FeedbackSearchRequest> = FeedbackSearchRequestSerializer
    }
}
