/*
 * Lets kotlinx.serialization store a java.io.File as one string primitive holding its path, and
 * read it back by wrapping the decoded string in a new File.
 */
package talnolor

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A file written as its path. */
object FileSerializer : KSerializer<File> {
    /**
     * Declared as a STRING primitive, so formats write the file as a plain string rather than as
     * an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("java.io.File", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): File = File(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: File) {
        // The path is kept as given, so a relative file stays relative after a round trip.
        encoder.encodeString(value.path)
    }
}
