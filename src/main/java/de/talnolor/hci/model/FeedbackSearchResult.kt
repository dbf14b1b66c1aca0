/*
 * Holds the result of a feedback search as three lists and converts it to and from a structured
 * format. The descriptor fixes the wire keys and element indices 0–2, and SERIALIZERS supplies the
 * list serializer for each index. Both deserialize and serialize look serializers up by those same
 * indices, so the three must stay aligned. Every element is optional: a missing key leaves its
 * list empty, and an empty list is written only when the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2

/**
 * Result of a feedback search.
 * @property feedbackList
 * List of Feedback objects
 * @property techMsgList
 * Technical messages
 * @property userList
 * User records
 */
@Serializable2
class FeedbackSearchResult(
    val feedbackList: List<Feedback> = emptyList(),
    val techMsgList: List<String> = emptyList(),
    val userList: List<UserRecord> = emptyList()
) : ServiceResult() {
    object Serializer : GeneratedSerializer<FeedbackSearchResult> {
        /**
         * The wire keys differ from the Kotlin names, for example feedbackL for feedbackList. The
         * order of the addElement calls sets the indices 0, 1 and 2 used below, and true marks
         * each element as optional.
         */
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_FeedbackSearch", this, 3).apply {
            addElement("feedbackL", true)
            addElement("techMsgL", true)
            addElement("userL", true)
        }

        /**
         * Returns the element serializers in index order by casting the SERIALIZERS entries. The
         * casts only restore the generic type and do not check it.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val ser = SERIALIZERS
            return arrayOf(
                ser[0] as KSerializer<List<Feedback>>,
                ser[1] as KSerializer<List<String>>,
                ser[2] as KSerializer<List<UserRecord>>
            )
        }

        /**
         * Reads one structure in whichever mode the decoder chooses. The locals start as null so
         * that any key not seen can be replaced by its default when the object is built.
         */
        override fun deserialize(decoder: Decoder): FeedbackSearchResult {
            val desc = descriptor
            var io = decoder.beginStructure(desc)
            var localBits: Int
            val ser = SERIALIZERS
            var feedbackList: List<Feedback>? = null
            var techMsgList: List<String>? = null
            var userList: List<UserRecord>? = null

            if (io.decodeSequentially()) { // all fields are present in order
                feedbackList = io.decodeSerializableElement(desc, 0, ser[0] as KSerializer<List<Feedback>>)
                techMsgList = io.decodeSerializableElement(desc, 1, ser[1] as KSerializer<List<String>>)
                userList = io.decodeSerializableElement(desc, 2, ser[2] as KSerializer<List<UserRecord>>)
                localBits = 0x7
            } else { // fields are read by index
                localBits = 0
                // Runs until the decoder reports DECODE_DONE. Keys may come in any order, and an
                // index outside 0–2 throws UnknownFieldException.
                loop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE ->
                            break@loop

                        0 -> { // read field
                            // The list read so far is passed back in, so a key seen twice reaches
                            // the serializer together with the earlier value.
                            feedbackList = io.decodeSerializableElement(desc, 0, ser[0] as KSerializer<List<Feedback>>, feedbackList)
                            localBits = localBits or 0x1
                        }

                        1 -> {
                            techMsgList = io.decodeSerializableElement(desc, 1, ser[1] as KSerializer<List<String>>, techMsgList)
                            localBits = localBits or 0x2
                        }

                        2 -> {
                            userList = io.decodeSerializableElement(desc, 2, ser[2] as KSerializer<List<UserRecord>>, userList)
                            localBits = localBits or 0x4
                        }

                        else ->
                            throw UnknownFieldException(i)
                    }
                }
            }

            // The structure is closed before the object is built, so the decoder has consumed the
            // whole object even when some keys were absent.
            io.endStructure(desc)
            // Absent lists fall back to empty, matching the constructor defaults. For example,
            // input holding only techMsgL yields an empty feedbackList and an empty userList.
            return FeedbackSearchResult(
                feedbackList = feedbackList ?: emptyList() ,
                techMsgList = techMsgList ?: emptyList(),
                userList = userList ?: emptyList()
            )
        }

        override fun serialize(encoder: SerializationEncoder, value: FeedbackSearchResult) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)

            val ser = SERIALIZERS
            // Each element is skipped when it equals its default, unless the encoder wants
            // defaults. An empty feedbackList is then omitted, and decoding restores it as empty,
            // so the round trip keeps the value.
            if (io.shouldEncodeElementDefault(desc, 0) || value.feedbackList != emptyList<Feedback>())
                io.encodeSerializableElement(desc, 0, ser[0] as KSerializer<List<Feedback>>, value.feedbackList)
            if (io.shouldEncodeElementDefault(desc, 1) || value.techMsgList != emptyList<String>())
                io.encodeSerializableElement(desc, 1, ser[1] as KSerializer<List<String>>, value.techMsgList)
            if (io.shouldEncodeElementDefault(desc, 2) || value.userList != emptyList<UserRecord>())
                io.encodeSerializableElement(desc, 2, ser[2] as KSerializer<List<UserRecord>>, value.userList)

            io.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<FeedbackSearchResult> { return Serializer }
    }
}

/**
 * Holds the per-index list serializers, placed to match the descriptor indices. The getter builds
 * a new array on every access, and each method reads it once into a local.
 */
val FeedbackSearchResult.Companion.SERIALIZERS: Array<KSerializer<*>?> get() { return arrayOf(
        ArrayListSerializer(Feedback.Serializer),
        ArrayListSerializer(StringSerializer),
        ArrayListSerializer(UserRecord.Serializer)
) }
