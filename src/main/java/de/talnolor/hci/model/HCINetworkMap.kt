/*
 * Models a network map entry whose name is required and whose content links, tags and text fields
 * are optional, and gives it a serializer. The companion and the nested Serializer object both
 * lead to the same serializer object. Decoding reads elements in input order, marks each one in an
 * eleven-bit mask, rejects input without a name, and fills the rest from constructor defaults.
 * Encoding always writes name and writes each other element only when it differs from its default
 * or the format asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

@Serializable
public data class HCINetworkMap(
    val name: String,
    val pdfUri: HCIExternalContent? = null,
    val tags: List<String> = listOf(),
    val thumbnailUri: HCIExternalContent? = null,
    val uri: HCIExternalContent? = null,
    val zipUri: HCIExternalContent? = null,
    val creator: String? = null,
    val hash: String? = null,
    val id: String? = null,
    val validFrom: String? = null,
    val zipSize: String? = null,
) {
    public companion object {
        /**
         * Returns HCINetworkMapSerializer, the same instance that the Serializer object delegates
         * to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCINetworkMap> = HCINetworkMapSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCINetworkMapSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCINetworkMap> {
        /**
         * Eleven elements, indexed 0 to 10 in constructor order; only name is marked non-optional,
         * which matches the single bit checked after decoding.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCINetworkMap", this, 11).apply {
                addElement("name", false)
                addElement("pdfUri", true)
                addElement("tags", true)
                addElement("thumbnailUri", true)
                addElement("uri", true)
                addElement("zipUri", true)
                addElement("creator", true)
                addElement("hash", true)
                addElement("id", true)
                addElement("validFrom", true)
                addElement("zipSize", true)
            }

        /**
         * One serializer per element in descriptor order; the content links and the text fields
         * are wrapped as nullable, so an explicit null in input decodes to null.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer(), HCIExternalContent.serializer().nullable, ListSerializer(String.serializer()), HCIExternalContent.serializer().nullable, HCIExternalContent.serializer().nullable, HCIExternalContent.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCINetworkMap {
            val desc = descriptor
            // Element i sets bit 1 shl i, from 1 for name up to 1024 for zipSize; input with name
            // and tags only ends with seen = 1 or 4 = 5.
            var seen = 0
            var name: String? = null
            var pdfUri: HCIExternalContent? = null
            var tags: List<String>? = null
            var thumbnailUri: HCIExternalContent? = null
            var uri: HCIExternalContent? = null
            var zipUri: HCIExternalContent? = null
            var creator: String? = null
            var hash: String? = null
            var id: String? = null
            var validFrom: String? = null
            var zipSize: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // decodeElementIndex yields -1 once the structure has no more elements, and
                    // any index outside 0 to 10 throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        // Each element is decoded with its previous value passed in, which the
                        // decoder may use when a key repeats; a repeated key sets the same bit
                        // again and leaves the mask unchanged.
                        0 -> { name = decodeSerializableElement(desc, 0, String.serializer(), name); seen = seen or 1 }
                        1 -> { pdfUri = decodeSerializableElement(desc, 1, HCIExternalContent.serializer().nullable, pdfUri); seen = seen or 2 }
                        2 -> { tags = decodeSerializableElement(desc, 2, ListSerializer(String.serializer()), tags); seen = seen or 4 }
                        3 -> { thumbnailUri = decodeSerializableElement(desc, 3, HCIExternalContent.serializer().nullable, thumbnailUri); seen = seen or 8 }
                        4 -> { uri = decodeSerializableElement(desc, 4, HCIExternalContent.serializer().nullable, uri); seen = seen or 16 }
                        5 -> { zipUri = decodeSerializableElement(desc, 5, HCIExternalContent.serializer().nullable, zipUri); seen = seen or 32 }
                        6 -> { creator = decodeSerializableElement(desc, 6, String.serializer().nullable, creator); seen = seen or 64 }
                        7 -> { hash = decodeSerializableElement(desc, 7, String.serializer().nullable, hash); seen = seen or 128 }
                        8 -> { id = decodeSerializableElement(desc, 8, String.serializer().nullable, id); seen = seen or 256 }
                        9 -> { validFrom = decodeSerializableElement(desc, 9, String.serializer().nullable, validFrom); seen = seen or 512 }
                        10 -> { zipSize = decodeSerializableElement(desc, 10, String.serializer().nullable, zipSize); seen = seen or 1024 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // The structure is closed before the required-field check, so a missing name is
                // reported only after all present elements have been read.
                endStructure(desc)
            }
            // Throws when bit 1 is clear, for example seen = 4 for input holding only tags, so the
            // name cast below is reached only after name was decoded.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            return HCINetworkMap(
                name = name as String,
                pdfUri = if ((seen and 2) != 0) pdfUri else null,
                tags = if ((seen and 4) != 0) tags as List<String> else listOf(),
                thumbnailUri = if ((seen and 8) != 0) thumbnailUri else null,
                uri = if ((seen and 16) != 0) uri else null,
                zipUri = if ((seen and 32) != 0) zipUri else null,
                creator = if ((seen and 64) != 0) creator else null,
                hash = if ((seen and 128) != 0) hash else null,
                id = if ((seen and 256) != 0) id else null,
                validFrom = if ((seen and 512) != 0) validFrom else null,
                zipSize = if ((seen and 1024) != 0) zipSize else null
            )
        }

        /**
         * Writes elements in index order between beginStructure and endStructure; nullable
         * elements holding null are skipped unless the format requests defaults.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCINetworkMap) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // name has no default, so it is written unconditionally.
            output.encodeSerializableElement(desc, 0, String.serializer(), value.name)
            if (output.shouldEncodeElementDefault(desc, 1) || value.pdfUri != null) output.encodeSerializableElement(desc, 1, HCIExternalContent.serializer().nullable, value.pdfUri)
            // Equality with a fresh empty list leaves out any empty tags list unless the format
            // encodes defaults.
            if (output.shouldEncodeElementDefault(desc, 2) || value.tags != run<List<String>> { listOf() }) output.encodeSerializableElement(desc, 2, ListSerializer(String.serializer()), value.tags)
            if (output.shouldEncodeElementDefault(desc, 3) || value.thumbnailUri != null) output.encodeSerializableElement(desc, 3, HCIExternalContent.serializer().nullable, value.thumbnailUri)
            if (output.shouldEncodeElementDefault(desc, 4) || value.uri != null) output.encodeSerializableElement(desc, 4, HCIExternalContent.serializer().nullable, value.uri)
            if (output.shouldEncodeElementDefault(desc, 5) || value.zipUri != null) output.encodeSerializableElement(desc, 5, HCIExternalContent.serializer().nullable, value.zipUri)
            if (output.shouldEncodeElementDefault(desc, 6) || value.creator != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.creator)
            if (output.shouldEncodeElementDefault(desc, 7) || value.hash != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.hash)
            if (output.shouldEncodeElementDefault(desc, 8) || value.id != null) output.encodeSerializableElement(desc, 8, String.serializer().nullable, value.id)
            if (output.shouldEncodeElementDefault(desc, 9) || value.validFrom != null) output.encodeSerializableElement(desc, 9, String.serializer().nullable, value.validFrom)
            if (output.shouldEncodeElementDefault(desc, 10) || value.zipSize != null) output.encodeSerializableElement(desc, 10, String.serializer().nullable, value.zipSize)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HCINetworkMap> by HCINetworkMapSerializer
}
