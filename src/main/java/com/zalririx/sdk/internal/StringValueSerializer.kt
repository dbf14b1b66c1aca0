/*
 * Values written as their text: UUIDs and URLs.
 */
package com.zalririx.sdk.internal

import java.net.URL
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * serialize writes value.toString(), and deserialize hands the decoded text to parse. A type fits
 * this base only if parse accepts exactly what its toString produces.
 */
internal open class StringValueSerializer<T : Any>(
    name: String,
    private val parse: (String) -> T,
) : KSerializer<T> {
    /**
     * The value is declared as a STRING primitive, so in JSON it is a plain string rather than an
     * object.
     */
    override val descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.toString())

    /**
     * A malformed string is not caught here. UUID.fromString throws IllegalArgumentException and
     * the URL constructor throws MalformedURLException, and either exception ends the whole
     * decode.
     */
    override fun deserialize(decoder: Decoder): T = parse(decoder.decodeString())
}

internal object UUIDSerializer : StringValueSerializer<UUID>("java.util.UUID", UUID::fromString)

internal object URLSerializer : StringValueSerializer<URL>("java.net.URL", ::URL)
