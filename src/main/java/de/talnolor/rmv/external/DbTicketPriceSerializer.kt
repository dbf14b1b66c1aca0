/*
 * Reads and writes DbTicketPrice as a structure of three elements, text, price and url, in that
 * index order, each of them nullable. Decoding records in a bitmask which elements arrived and
 * fails unless all three did, so an explicit null counts as present and a missing key does not.
 * Encoding always writes all three, nulls included, so what it writes decodes again.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.rmv.external

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/**
 * The serializer of DbTicketPrice. All three properties are required, even when null.
 */
object DbTicketPriceSerializer : GeneratedSerializer<DbTicketPrice> {
    /**
     * Index 0 is text, 1 is price, 2 is url; the indices in deserialize and serialize follow this
     * order, and the false flag makes each element required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.rmv.external.DbTicketPrice", this, 3).apply {
            addElement("text", false)
            addElement("price", false)
            addElement("url", false)
        }

    /**
     * One serializer per element in descriptor order, each nullable because a present element may
     * carry null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): DbTicketPrice {
        val input = decoder.beginStructure(descriptor)
        // Bit 1 is text, bit 2 is price and bit 4 is url; an element the input names twice only
        // sets its bit again.
        var seen = 0
        var text: String? = null
        var price: Int? = null
        var url: String? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // The earlier value goes in as the previous one, so a repeated key replaces
                    // it.
                    text = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), text)
                    seen = seen or 1
                }
                1 -> {
                    price = input.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), price)
                    seen = seen or 2
                }
                2 -> {
                    url = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), url)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // 7 means all three bits are set. Input with only text and price gives 3, and the call
        // reports the missing url from that mask.
        if (seen != 7) throwMissingFieldException(seen, 7, descriptor)
        return DbTicketPrice(text, price, url)
    }

    override fun serialize(encoder: Encoder, value: DbTicketPrice) {
        val output = encoder.beginStructure(descriptor)
        // Every element is written, even when null, because decoding requires all three.
        output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.text)
        output.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.price)
        output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.url)
        output.endStructure(descriptor)
    }
}
