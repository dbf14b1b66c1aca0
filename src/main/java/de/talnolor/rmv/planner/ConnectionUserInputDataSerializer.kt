/*
 * Reads and writes ConnectionUserInputData, a connection's inputs: stop numbers (sid, vid, did),
 * sk, a reconstruction context, a date, products and a DbTicketPrice. sid and did are required,
 * and the other six are optional. Decoding starts from the class's defaults and overwrites each
 * element that arrives, so an absent optional element keeps its default. Encoding skips an
 * optional element that equals its default unless the encoder asks for defaults. The date goes
 * through DateAsLongSerializer, and the ticket price is nested with DbTicketPriceSerializer.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.rmv.planner

import de.talnolor.data.DateAsLongSerializer
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.rmv.external.DbTicketPriceSerializer
import java.util.Date
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/**
 * The serializer of ConnectionUserInputData; the other elements are optional, fall back to the class's defaults when
 * absent and are written only when they differ from them (or defaults are asked for). The date goes as epoch millis.
 */
object ConnectionUserInputDataSerializer : GeneratedSerializer<ConnectionUserInputData> {
    /**
     * Reused for both directions of the products list, so decoding and encoding use the same
     * element type.
     */
    private val productsSerializer = ListSerializer(String.serializer())

    /**
     * The true flags mark the optional elements; indices 0 (sid) and 2 (did) are the two required
     * ones, which the mask 5 in deserialize checks.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.rmv.planner.ConnectionUserInputData", this, 8).apply {
            addElement("sid", false)
            addElement("vid", true)
            addElement("did", false)
            addElement("sk", true)
            addElement("connectionReconstructionContext", true)
            addElement("date", true)
            addElement("products", true)
            addElement("dbTicketPrice", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(), Int.serializer().nullable, Int.serializer(), Int.serializer().nullable,
        String.serializer().nullable, DateAsLongSerializer.nullable, productsSerializer, DbTicketPriceSerializer.nullable
    )

    /**
     * Walks the elements in whatever order the input has them, marks each one in a bitmask and
     * builds the object once the input ends.
     */
    override fun deserialize(decoder: Decoder): ConnectionUserInputData {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        // These starting values are the fallbacks for absent optional elements: null, except
        // products, which starts as an empty list. They match the defaults that serialize compares
        // against.
        var sid = 0
        var vid: Int? = null
        var did = 0
        var sk: Int? = null
        var context: String? = null
        var date: Date? = null
        var products: List<String> = emptyList()
        var dbTicketPrice: DbTicketPrice? = null
        loop@ while (true) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> sid = input.decodeIntElement(descriptor, 0)
                1 -> vid = input.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), vid)
                2 -> did = input.decodeIntElement(descriptor, 2)
                3 -> sk = input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), sk)
                4 -> context = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), context)
                5 -> date = input.decodeNullableSerializableElement(descriptor, 5, DateAsLongSerializer, date)
                6 -> products = input.decodeSerializableElement(descriptor, 6, productsSerializer, products)
                7 -> dbTicketPrice = input.decodeNullableSerializableElement(descriptor, 7, DbTicketPriceSerializer, dbTicketPrice)
                else -> throw UnknownFieldException(index)
            }
            // Bit n marks element n. The end marker breaks out before this line, and an unknown
            // index throws before it.
            seen = seen or (1 shl index)
        }
        input.endStructure(descriptor)
        // 5 is bit 0 plus bit 2, sid and did. Input holding only sid gives seen 1, and 1 and 5 is
        // 1, not 5, so the call reports did as missing. A missing optional element never fails
        // here.
        if (seen and 5 != 5) throwMissingFieldException(seen, 5, descriptor)
        return ConnectionUserInputData(sid, vid, did, sk, context, date, products, dbTicketPrice)
    }

    /**
     * The required ints are always written. Each optional element is written when it differs from
     * its default, or when the encoder is set to encode defaults.
     */
    override fun serialize(encoder: Encoder, value: ConnectionUserInputData) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.sid)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.vid != null)
            output.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.vid)
        output.encodeIntElement(descriptor, 2, value.did)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.sk != null)
            output.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.sk)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.connectionReconstructionContext != null)
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.connectionReconstructionContext)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.date != null)
            output.encodeNullableSerializableElement(descriptor, 5, DateAsLongSerializer, value.date)
        // The default here is an empty list, so a list with entries is written and an empty one is
        // skipped unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.products != emptyList<String>())
            output.encodeSerializableElement(descriptor, 6, productsSerializer, value.products)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.dbTicketPrice != null)
            output.encodeNullableSerializableElement(descriptor, 7, DbTicketPriceSerializer, value.dbTicketPrice)
        output.endStructure(descriptor)
    }
}
