/*
 * Maps the SubscrSearch service answer to and from the HCIServiceResult_SubscrSearch wire form: a
 * required result status and five optional lists of found subscriptions, grouped by kind. The
 * connection, push and other lists share the HCISubscrResultCon element serializer, while the
 * interval and rss lists use their own. Decoding tracks the elements read in a six-bit mask,
 * throws when result is absent and replaces each missing list with an empty one. Encoding always
 * writes result and leaves out empty lists unless defaults are requested. The wire names end in L,
 * such as conSubscrResultL, while the properties use other names.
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Result of the SubscrSearch service: the result status and the user's subscriptions by kind (connection,
 * interval, rss, push, other). Push and other subscriptions are read in the connection form, which carries
 * their id and status.
 */
@Serializable(with = SubscrSearchResult.SubscrSearchResultSerializer::class)
class SubscrSearchResult(
    val result: SubscrResult,
    val subscrResults: List<HCISubscrResultCon> = emptyList(),
    val intervalResults: List<SubscrResultIntvl> = emptyList(),
    val rssResults: List<SubscrResultRss> = emptyList(),
    val pushResults: List<HCISubscrResultCon> = emptyList(),
    val otherResults: List<HCISubscrResultCon> = emptyList()
) : HCIServiceResult() {

    object SubscrSearchResultSerializer : GeneratedSerializer<SubscrSearchResult> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrSearch", this, 6).apply {
                // Only result is required (false). The five lists are optional and take bits 2, 4,
                // 8, 16 and 32 of the mask, in this order.
                addElement("result", false)
                addElement("conSubscrResultL", true)
                addElement("intvlSubscrResultL", true)
                addElement("rssSubscrResultL", true)
                addElement("pushSubscrResultL", true)
                addElement("otherSubscrResultL", true)
            }

        /**
         * The entries follow descriptor order; indices 1, 4 and 5 use the same connection-form
         * serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SubscrResult.serializer(), ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), ListSerializer(SubscrResultIntvl.serializer()), ListSerializer(SubscrResultRss.serializer()), ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer))

        override fun deserialize(decoder: Decoder): SubscrSearchResult {
            val desc = descriptor
            // Each bit is 1 shl index: result 1, subscrResults 2, intervalResults 4, rssResults 8,
            // pushResults 16 and otherResults 32.
            var seen = 0
            var result: SubscrResult? = null
            // The lists start null rather than empty, so the construction below chooses the empty
            // default from the mask.
            var subscrResults: List<HCISubscrResultCon>? = null
            var intervalResults: List<SubscrResultIntvl>? = null
            var rssResults: List<SubscrResultRss>? = null
            var pushResults: List<HCISubscrResultCon>? = null
            var otherResults: List<HCISubscrResultCon>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Any index other than 0 to 5 or -1 (done), such as an unknown-name code,
                    // reaches the else branch and throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { result = decodeSerializableElement(desc, 0, SubscrResult.serializer(), result); seen = seen or 1 }
                        // The nested element serializer decodes the list itself; this branch only
                        // stores it and records that index 1 was present.
                        1 -> { subscrResults = decodeSerializableElement(desc, 1, ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), subscrResults); seen = seen or 2 }
                        2 -> { intervalResults = decodeSerializableElement(desc, 2, ListSerializer(SubscrResultIntvl.serializer()), intervalResults); seen = seen or 4 }
                        3 -> { rssResults = decodeSerializableElement(desc, 3, ListSerializer(SubscrResultRss.serializer()), rssResults); seen = seen or 8 }
                        4 -> { pushResults = decodeSerializableElement(desc, 4, ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), pushResults); seen = seen or 16 }
                        5 -> { otherResults = decodeSerializableElement(desc, 5, ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), otherResults); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Example: an answer without result throws MissingFieldException here even if it has
            // lists, while a lone result gives seen = 1 and passes.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // Example: result plus pushSubscrResultL gives seen = 1 or 16 = 17. pushResults then
            // holds the decoded list and the other four lists are empty; each cast runs only when
            // its bit is set.
            return SubscrSearchResult(
                result = result as SubscrResult,
                subscrResults = if ((seen and 2) != 0) subscrResults as List<HCISubscrResultCon> else emptyList(),
                intervalResults = if ((seen and 4) != 0) intervalResults as List<SubscrResultIntvl> else emptyList(),
                rssResults = if ((seen and 8) != 0) rssResults as List<SubscrResultRss> else emptyList(),
                pushResults = if ((seen and 16) != 0) pushResults as List<HCISubscrResultCon> else emptyList(),
                otherResults = if ((seen and 32) != 0) otherResults as List<HCISubscrResultCon> else emptyList()
            )
        }

        override fun serialize(encoder: Encoder, value: SubscrSearchResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // result is required, so it is written first without a default check.
            output.encodeSerializableElement(desc, 0, SubscrResult.serializer(), value.result)
            // != on lists compares contents, so any empty list counts as the default and is left
            // out unless the encoder requests defaults. A non-empty list is always written.
            if (output.shouldEncodeElementDefault(desc, 1) || value.subscrResults != emptyList<HCISubscrResultCon>()) output.encodeSerializableElement(desc, 1, ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), value.subscrResults)
            if (output.shouldEncodeElementDefault(desc, 2) || value.intervalResults != emptyList<SubscrResultIntvl>()) output.encodeSerializableElement(desc, 2, ListSerializer(SubscrResultIntvl.serializer()), value.intervalResults)
            if (output.shouldEncodeElementDefault(desc, 3) || value.rssResults != emptyList<SubscrResultRss>()) output.encodeSerializableElement(desc, 3, ListSerializer(SubscrResultRss.serializer()), value.rssResults)
            if (output.shouldEncodeElementDefault(desc, 4) || value.pushResults != emptyList<HCISubscrResultCon>()) output.encodeSerializableElement(desc, 4, ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), value.pushResults)
            if (output.shouldEncodeElementDefault(desc, 5) || value.otherResults != emptyList<HCISubscrResultCon>()) output.encodeSerializableElement(desc, 5, ListSerializer(HCISubscrResultCon.HCISubscrResultConSerializer), value.otherResults)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<SubscrSearchResult> = SubscrSearchResultSerializer
    }
}
