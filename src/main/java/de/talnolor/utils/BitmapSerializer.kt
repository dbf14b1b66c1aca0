/*
 * Serializes a Bitmap as one string. serialize compresses it to PNG and Base64-encodes the bytes.
 * deserialize decodes the Base64 text and rebuilds the image with BitmapFactory.
 */
package de.talnolor.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.io.ByteArrayOutputStream

internal class BitmapSerializer : KSerializer<Bitmap> {
    companion object {
        /**
         * PNG is lossless, so Android ignores the quality value for that format.
         */
        const val MAX_QUALITY = 100
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Bitmap", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Bitmap) {
        ByteArrayOutputStream().apply {
            value.compress(Bitmap.CompressFormat.PNG, MAX_QUALITY, this)
            encoder.encodeString(Base64.encodeToString(toByteArray(), Base64.DEFAULT))
        }
    }

    override fun deserialize(decoder: Decoder): Bitmap {
        // Must use the same Base64 flags as serialize.
        val bytes = Base64.decode(decoder.decodeString(), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
