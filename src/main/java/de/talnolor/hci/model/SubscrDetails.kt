/*
 * Maps one subscription's details to and from the HCISubscrDetails wire form through a
 * hand-written kotlinx serializer with nine optional elements. The wire names differ from the
 * property names: subscrId fills id, conSubscr connection, intvlSubscr interval, jnySubscr
 * journey, rssSubscr rss and statSubscr line. Decoding starts each local at the constructor's
 * default and overwrites only the elements present, so no element is required. Encoding skips each
 * element that still holds its default, unless the encoder asks for defaults. Properties,
 * descriptor indices, childSerializers entries and the decode and encode branches must stay in one
 * order.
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

/**
 * One subscription as the push server describes it (SUBSCR_DETAILS answer, read by SubscriptionDetailsRunnable): its
 * id, status, channels and barrier-free flag, and the one subscription part it holds, a connection ([connection]),
 * an interval ([interval]), a journey ([journey]), a line or region ([line]) or a feed ([rss]). The elements carry
 * the names of the subscription requests' (SubscrCreateRequest, SubscrUpdateRequest); each is optional.
 */
@Serializable(with = SubscrDetails.SubscrDetailsSerializer::class)
class SubscrDetails(
    val id: Int = 0,
    val status: SubscrStatus = SubscrStatus.NONE,
    val channels: List<HCISubscrChannel> = emptyList(),
    val connection: SubscriptionConnection? = null,
    val interval: HCISubscrIntvl? = null,
    val journey: JourneySubscription? = null,
    val rss: RssSubscription? = null,
    val line: StatSubscription? = null,
    val baim: Boolean = false,
) {
    object SubscrDetailsSerializer : GeneratedSerializer<SubscrDetails> {
        /**
         * A single list serializer is kept and reused by childSerializers, deserialize and
         * serialize.
         */
        private val channelsSerializer = ListSerializer(HCISubscrChannel.serializer())

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrDetails", this, 9).apply {
                // true marks every element optional. The indices 0 to 8 given here are the ones
                // matched in deserialize and serialize.
                addElement("subscrId", true)
                addElement("status", true)
                addElement("channels", true)
                addElement("conSubscr", true)
                addElement("intvlSubscr", true)
                addElement("jnySubscr", true)
                addElement("rssSubscr", true)
                addElement("statSubscr", true)
                addElement("baim", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Int.serializer(), SubscrStatus.serializer(), channelsSerializer, SubscriptionConnection.serializer().nullable,
            HCISubscrIntvl.serializer().nullable, JourneySubscription.serializer().nullable,
            RssSubscription.serializer().nullable, StatSubscription.serializer().nullable, Boolean.serializer(),
        )

        override fun deserialize(decoder: Decoder): SubscrDetails {
            val desc = descriptor
            // Each local starts at the same default as its constructor parameter, so an absent
            // element yields that default without any seen mask.
            var id = 0
            var status = SubscrStatus.NONE
            var channels: List<HCISubscrChannel> = emptyList()
            var connection: SubscriptionConnection? = null
            var interval: HCISubscrIntvl? = null
            var journey: JourneySubscription? = null
            var rss: RssSubscription? = null
            var line: StatSubscription? = null
            var baim = false
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Example: input with subscrId 7 and a jnySubscr object sets only indices
                        // 0 and 5. That gives id 7, status NONE, no channels, journey set and
                        // every other part null.
                        0 -> id = decodeIntElement(desc, 0)
                        1 -> status = decodeSerializableElement(desc, 1, SubscrStatus.serializer(), status)
                        2 -> channels = decodeSerializableElement(desc, 2, channelsSerializer, channels)
                        // The nullable decode lets an explicit null on the wire leave the part
                        // null, the same as leaving it out.
                        3 -> connection = decodeNullableSerializableElement(desc, 3, SubscriptionConnection.serializer(), connection)
                        4 -> interval = decodeNullableSerializableElement(desc, 4, HCISubscrIntvl.serializer(), interval)
                        5 -> journey = decodeNullableSerializableElement(desc, 5, JourneySubscription.serializer(), journey)
                        6 -> rss = decodeNullableSerializableElement(desc, 6, RssSubscription.serializer(), rss)
                        7 -> line = decodeNullableSerializableElement(desc, 7, StatSubscription.serializer(), line)
                        // A repeated key overwrites the earlier value; any index other than 0 to 8
                        // or -1 throws UnknownFieldException.
                        8 -> baim = decodeBooleanElement(desc, 8)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The arguments are positional and must follow the constructor order. No check is made
            // here on how many of the five subscription parts are set.
            return SubscrDetails(id, status, channels, connection, interval, journey, rss, line, baim)
        }

        override fun serialize(encoder: Encoder, value: SubscrDetails) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Each element is written only when it differs from its default or when
            // shouldEncodeElementDefault is true, for example with Json encodeDefaults. With
            // defaults off, id 0 is left out entirely.
            if (output.shouldEncodeElementDefault(desc, 0) || value.id != 0) output.encodeIntElement(desc, 0, value.id)
            if (output.shouldEncodeElementDefault(desc, 1) || value.status != SubscrStatus.NONE) {
                output.encodeSerializableElement(desc, 1, SubscrStatus.serializer(), value.status)
            }
            // isNotEmpty is the same test as comparing with the default empty list.
            if (output.shouldEncodeElementDefault(desc, 2) || value.channels.isNotEmpty()) {
                output.encodeSerializableElement(desc, 2, channelsSerializer, value.channels)
            }
            // With defaults requested, a null part is written as an explicit null through the
            // nullable encode.
            if (output.shouldEncodeElementDefault(desc, 3) || value.connection != null) {
                output.encodeNullableSerializableElement(desc, 3, SubscriptionConnection.serializer(), value.connection)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.interval != null) {
                output.encodeNullableSerializableElement(desc, 4, HCISubscrIntvl.serializer(), value.interval)
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.journey != null) {
                output.encodeNullableSerializableElement(desc, 5, JourneySubscription.serializer(), value.journey)
            }
            if (output.shouldEncodeElementDefault(desc, 6) || value.rss != null) {
                output.encodeNullableSerializableElement(desc, 6, RssSubscription.serializer(), value.rss)
            }
            if (output.shouldEncodeElementDefault(desc, 7) || value.line != null) {
                output.encodeNullableSerializableElement(desc, 7, StatSubscription.serializer(), value.line)
            }
            // false is the default, so unless defaults are requested baim appears only when true.
            if (output.shouldEncodeElementDefault(desc, 8) || value.baim) output.encodeBooleanElement(desc, 8, value.baim)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<SubscrDetails> by SubscrDetailsSerializer

    /**
     * This and the Serializer alias hand out the same object, so both names share one descriptor.
     */
    companion object {
        fun serializer(): KSerializer<SubscrDetails> = SubscrDetailsSerializer
    }
}
