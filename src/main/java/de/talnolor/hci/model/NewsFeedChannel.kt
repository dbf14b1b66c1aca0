/*
 * Serializes NewsFeedChannel with six optional elements whose indexes 0 to 5 follow the
 * constructor order. The descriptor names them, childSerializers gives each index its serializer,
 * and deserialize and serialize both address elements by those same indexes. Decoding records each
 * element it reads as one bit in a mask and then builds the object, putting the constructor
 * default at every index whose bit is unset. Encoding skips a property equal to its default unless
 * the format asks for defaults. NewsFeedChannelSerializer carries all of this, and the Serializer
 * object and the companion's serializer() return that same instance.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A channel of the server's news feed (NewsFeed.channels): its title and description, its link and image (indexes
 * into HciCommon.urlL), whether it is selected and whether push is enabled for it. Each element's wire name is its
 * property's name.
 */
@Serializable(with = NewsFeedChannel.NewsFeedChannelSerializer::class)
class NewsFeedChannel(
    val title: String? = null,
    val description: String? = null,
    val linkIndex: Int? = null,
    val selected: Boolean = false,
    val pushEnabled: Boolean = false,
    val imageIndex: Int? = null
) {
    object NewsFeedChannelSerializer : GeneratedSerializer<NewsFeedChannel> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCINewsFeedChannel", this, 6).apply {
                // Every element is optional: a missing key keeps the constructor default.
                addElement("title", true)
                addElement("description", true)
                addElement("linkIndex", true)
                addElement("selected", true)
                addElement("pushEnabled", true)
                addElement("imageIndex", true)
            }

        /**
         * Position i of this array must be the serializer for element i of the descriptor, which
         * reads it for its element descriptors. Reordering this array or the addElement calls
         * alone pairs the wrong types with the names.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Int.serializer().nullable)

        override fun deserialize(decoder: Decoder): NewsFeedChannel {
            val desc = descriptor
            // Bit 1 shl i is set once element i has been decoded. For example, input holding only
            // title and selected gives 1 or 8 = 9.
            var seen = 0
            var title: String? = null
            var description: String? = null
            var linkIndex: Int? = null
            // Held as Boolean? so that "not read yet" can be represented. The constructor call
            // below reads it only when its bit is set.
            var selected: Boolean? = null
            var pushEnabled: Boolean? = null
            var imageIndex: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // An explicit null for title is stored and sets the bit, which gives the
                        // same result as a missing key.
                        0 -> { title = decodeSerializableElement(desc, 0, String.serializer().nullable as KSerializer<String?>, title); seen = seen or 1 }
                        1 -> { description = decodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, description); seen = seen or 2 }
                        2 -> { linkIndex = decodeSerializableElement(desc, 2, Int.serializer().nullable as KSerializer<Int?>, linkIndex); seen = seen or 4 }
                        // The non-nullable Boolean serializer is cast to KSerializer<Boolean?>
                        // only to match the nullable local; it still never yields null.
                        3 -> { selected = decodeSerializableElement(desc, 3, Boolean.serializer() as KSerializer<Boolean?>, selected); seen = seen or 8 }
                        4 -> { pushEnabled = decodeSerializableElement(desc, 4, Boolean.serializer() as KSerializer<Boolean?>, pushEnabled); seen = seen or 16 }
                        5 -> { imageIndex = decodeSerializableElement(desc, 5, Int.serializer().nullable as KSerializer<Int?>, imageIndex); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Continuing with seen = 9: (9 and 2) = 0 leaves description null, (9 and 8) = 8 takes
            // the decoded selected, and (9 and 16) = 0 gives pushEnabled false. Where a Boolean
            // bit is set, the value came from the non-null serializer, so the as Boolean cast
            // holds.
            return NewsFeedChannel(
                title = if ((seen and 1) != 0) title else null,
                description = if ((seen and 2) != 0) description else null,
                linkIndex = if ((seen and 4) != 0) linkIndex else null,
                selected = if ((seen and 8) != 0) selected as Boolean else false,
                pushEnabled = if ((seen and 16) != 0) pushEnabled as Boolean else false,
                imageIndex = if ((seen and 32) != 0) imageIndex else null
            )
        }

        override fun serialize(encoder: Encoder, value: NewsFeedChannel) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A value equal to its default is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.title != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable as KSerializer<String?>, value.title)
            if (output.shouldEncodeElementDefault(desc, 1) || value.description != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, value.description)
            if (output.shouldEncodeElementDefault(desc, 2) || value.linkIndex != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable as KSerializer<Int?>, value.linkIndex)
            // Booleans are compared with their default false. A false flag is therefore left out
            // unless defaults are requested, and a reader restores false from the missing key.
            if (output.shouldEncodeElementDefault(desc, 3) || value.selected != false) output.encodeSerializableElement(desc, 3, Boolean.serializer() as KSerializer<Boolean>, value.selected)
            if (output.shouldEncodeElementDefault(desc, 4) || value.pushEnabled != false) output.encodeSerializableElement(desc, 4, Boolean.serializer() as KSerializer<Boolean>, value.pushEnabled)
            if (output.shouldEncodeElementDefault(desc, 5) || value.imageIndex != null) output.encodeSerializableElement(desc, 5, Int.serializer().nullable as KSerializer<Int?>, value.imageIndex)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<NewsFeedChannel> by NewsFeedChannelSerializer

    companion object {
        fun serializer(): KSerializer<NewsFeedChannel> = NewsFeedChannelSerializer
    }
}
