/*
 * Converts GroupName, a pair of lang and name strings, to and from kotlinx.serialization formats
 * under the serial name HCIGroupName. Both elements are required. Decoding tracks which ones
 * arrived in a two-bit mask and checks that both bits are set before building the object. Encoding
 * always writes both strings in descriptor order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

@Serializable
class GroupName(
  val lang: String,
  val name: String
) {
    companion object {
        fun serializer(): KSerializer<GroupName> = GroupNameSerializer
    }

    object GroupNameSerializer : GeneratedSerializer<GroupName> {
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGroupName", this, 2).apply {
            // Index 0 is lang with bit 1, and index 1 is name with bit 2; both are marked
            // non-optional.
            addElement("lang", false)
            addElement("name", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                StringSerializer,
                StringSerializer
            )
        }

        override fun deserialize(decoder: Decoder): GroupName {
            val desc = descriptor
            var lang: String? = null
            var name: String? = null
            // bit mask of the elements read so far
            var seen: Int

            val cd = decoder.beginStructure(desc)
            // A sequential decoder supplies both strings in order, so seen is set to 3 without
            // checking each one.
            if (cd.decodeSequentially()) {
                lang = cd.decodeStringElement(desc, 0)
                name = cd.decodeStringElement(desc, 1)
                seen = 3
            } else {
                seen = 0
                loop@ while (true) {
                    // Keys may arrive in either order, and a repeated key simply overwrites the
                    // earlier string.
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* lang */ -> {
                            lang = cd.decodeStringElement(desc, 0)
                            seen = seen or 1
                        }
                        1 /* name */ -> {
                            name = cd.decodeStringElement(desc, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            cd.endStructure(desc)

            // both elements are required
            if (3 != (seen and 3)) {
                // For input holding only lang, seen is 1 and 1 and 3 is 1, not 3, so this call
                // receives seen 1 and required mask 3. With both keys present, seen is 3 and
                // lang!! and name!! are non-null.
                throwMissingFieldException(seen, 3, descriptor)
            }
            return GroupName(
                lang!!,
                name!!
            )
        }

        override fun serialize(encoder: Encoder, value: GroupName) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            // Neither element has a default, so both are written without consulting
            // shouldEncodeElementDefault.
            cd.encodeStringElement(desc, 0, value.lang)
            cd.encodeStringElement(desc, 1, value.name)
            cd.endStructure(desc)
        }
    }
}
