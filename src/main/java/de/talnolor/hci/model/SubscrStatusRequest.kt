/*
 * Models a request that sets a subscription status for a user. The status, subscription id and
 * user id are required, and eleven optional parts follow: delivery channels, several kinds of
 * subscription detail, an event history, a boolean flag, an external id, a language and a nullable
 * Int. Its serializer reads the fourteen elements in any order, records each one in a bit of an
 * Int mask, checks that the three required ones arrived and fills defaults for the rest. When
 * writing, the required three always go out, and each optional element is written only if it
 * differs from its default or the format requests defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrStatus")
class SubscrStatusRequest(
    val status: SubscrStatus,
    val subscrId: Int,
    val userId: String,
    val channels: List<HCISubscrChannel> = emptyList(),
    val conSubscr: SubscriptionConnection? = null,
    val eventHistory: SubscrEventHistory? = null,
    val intvlSubscr: HCISubscrIntvl? = null,
    val jnySubscr: JnySubscr? = null,
    val rssSubscr: RssSubscription? = null,
    val statSubscr: StatSubscr? = null,
    val baim: Boolean = false,
    val externalId: String? = null,
    val language: String? = null,
    val nPass: Int? = null
) : HCIServiceRequest() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object SubscrStatusRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<SubscrStatusRequest> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrStatus", this, 14).apply {
                addElement("status", false)
                addElement("subscrId", false)
                addElement("userId", false)
                addElement("channels", true)
                addElement("conSubscr", true)
                addElement("eventHistory", true)
                addElement("intvlSubscr", true)
                addElement("jnySubscr", true)
                addElement("rssSubscr", true)
                addElement("statSubscr", true)
                addElement("baim", true)
                addElement("externalId", true)
                addElement("language", true)
                addElement("nPass", true)
            }

        /**
         * Kept in the same order as the descriptor. Each nullable property gets a nullable
         * wrapper, while channels, baim and the required fields do not.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(SubscrStatus.serializer(), Int.serializer(), String.serializer(), ListSerializer(HCISubscrChannel.serializer()), SubscriptionConnection.serializer().nullable, SubscrEventHistory.serializer().nullable, HCISubscrIntvl.serializer().nullable, JnySubscr.serializer().nullable, RssSubscription.serializer().nullable, StatSubscr.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SubscrStatusRequest {
            val desc = descriptor
            // Bit n stands for element n, so bits 0 to 13 span the values 1 to 8192 and fit easily
            // in an Int.
            var seen = 0
            var status: SubscrStatus? = null
            var subscrId: Int? = null
            var userId: String? = null
            var channels: List<HCISubscrChannel>? = null
            var conSubscr: SubscriptionConnection? = null
            var eventHistory: SubscrEventHistory? = null
            var intvlSubscr: HCISubscrIntvl? = null
            var jnySubscr: JnySubscr? = null
            var rssSubscr: RssSubscription? = null
            var statSubscr: StatSubscr? = null
            var baim: Boolean? = null
            var externalId: String? = null
            var language: String? = null
            var nPass: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Each branch stores the decoded value, passing the current one as the
                    // previous value, and sets its bit. An index of -1 ends the loop, and any
                    // index outside 0 to 13 throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { status = decodeSerializableElement(desc, 0, SubscrStatus.serializer(), status); seen = seen or 1 }
                        1 -> { subscrId = decodeSerializableElement(desc, 1, Int.serializer(), subscrId); seen = seen or 2 }
                        2 -> { userId = decodeSerializableElement(desc, 2, String.serializer(), userId); seen = seen or 4 }
                        3 -> { channels = decodeSerializableElement(desc, 3, ListSerializer(HCISubscrChannel.serializer()), channels); seen = seen or 8 }
                        4 -> { conSubscr = decodeSerializableElement(desc, 4, SubscriptionConnection.serializer().nullable, conSubscr); seen = seen or 16 }
                        5 -> { eventHistory = decodeSerializableElement(desc, 5, SubscrEventHistory.serializer().nullable, eventHistory); seen = seen or 32 }
                        6 -> { intvlSubscr = decodeSerializableElement(desc, 6, HCISubscrIntvl.serializer().nullable, intvlSubscr); seen = seen or 64 }
                        7 -> { jnySubscr = decodeSerializableElement(desc, 7, JnySubscr.serializer().nullable, jnySubscr); seen = seen or 128 }
                        8 -> { rssSubscr = decodeSerializableElement(desc, 8, RssSubscription.serializer().nullable, rssSubscr); seen = seen or 256 }
                        9 -> { statSubscr = decodeSerializableElement(desc, 9, StatSubscr.serializer().nullable, statSubscr); seen = seen or 512 }
                        10 -> { baim = decodeSerializableElement(desc, 10, Boolean.serializer(), baim); seen = seen or 1024 }
                        11 -> { externalId = decodeSerializableElement(desc, 11, String.serializer().nullable, externalId); seen = seen or 2048 }
                        12 -> { language = decodeSerializableElement(desc, 12, String.serializer().nullable, language); seen = seen or 4096 }
                        13 -> { nPass = decodeSerializableElement(desc, 13, Int.serializer().nullable, nPass); seen = seen or 8192 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // endStructure runs only after the loop ends, so every element has been read
                // before the required-field check.
                endStructure(desc)
            }
            // Mask 7 selects bits 0, 1 and 2, which are status, subscrId and userId. For instance,
            // input with status and userId but no subscrId gives seen 5, which fails the check and
            // names subscrId as missing.
            if ((seen and 7) != 7) kotlinx.serialization.internal.throwMissingFieldException(seen, 7, desc)
            // The required casts rely on the mask check above. A missing channels becomes an empty
            // list and a missing baim becomes false, the same defaults the constructor declares,
            // and every other optional field falls back to null.
            return SubscrStatusRequest(
                status = status as SubscrStatus,
                subscrId = subscrId as Int,
                userId = userId as String,
                channels = if ((seen and 8) != 0) channels as List<HCISubscrChannel> else emptyList(),
                conSubscr = if ((seen and 16) != 0) conSubscr else null,
                eventHistory = if ((seen and 32) != 0) eventHistory else null,
                intvlSubscr = if ((seen and 64) != 0) intvlSubscr else null,
                jnySubscr = if ((seen and 128) != 0) jnySubscr else null,
                rssSubscr = if ((seen and 256) != 0) rssSubscr else null,
                statSubscr = if ((seen and 512) != 0) statSubscr else null,
                baim = if ((seen and 1024) != 0) baim as Boolean else false,
                externalId = if ((seen and 2048) != 0) externalId else null,
                language = if ((seen and 4096) != 0) language else null,
                nPass = if ((seen and 8192) != 0) nPass else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SubscrStatusRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The three required fields are written unconditionally, in index order.
            output.encodeSerializableElement(desc, 0, SubscrStatus.serializer(), value.status)
            output.encodeSerializableElement(desc, 1, Int.serializer(), value.subscrId)
            output.encodeSerializableElement(desc, 2, String.serializer(), value.userId)
            // channels is compared by list contents, so an empty list of any implementation is
            // skipped unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 3) || value.channels != run<List<HCISubscrChannel>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(HCISubscrChannel.serializer()), value.channels)
            if (output.shouldEncodeElementDefault(desc, 4) || value.conSubscr != null) output.encodeSerializableElement(desc, 4, SubscriptionConnection.serializer().nullable, value.conSubscr)
            if (output.shouldEncodeElementDefault(desc, 5) || value.eventHistory != null) output.encodeSerializableElement(desc, 5, SubscrEventHistory.serializer().nullable, value.eventHistory)
            if (output.shouldEncodeElementDefault(desc, 6) || value.intvlSubscr != null) output.encodeSerializableElement(desc, 6, HCISubscrIntvl.serializer().nullable, value.intvlSubscr)
            if (output.shouldEncodeElementDefault(desc, 7) || value.jnySubscr != null) output.encodeSerializableElement(desc, 7, JnySubscr.serializer().nullable, value.jnySubscr)
            if (output.shouldEncodeElementDefault(desc, 8) || value.rssSubscr != null) output.encodeSerializableElement(desc, 8, RssSubscription.serializer().nullable, value.rssSubscr)
            if (output.shouldEncodeElementDefault(desc, 9) || value.statSubscr != null) output.encodeSerializableElement(desc, 9, StatSubscr.serializer().nullable, value.statSubscr)
            // baim is written only when true, or when the format asks for defaults; decoding then
            // turns an absent key back into false.
            if (output.shouldEncodeElementDefault(desc, 10) || value.baim != false) output.encodeSerializableElement(desc, 10, Boolean.serializer(), value.baim)
            if (output.shouldEncodeElementDefault(desc, 11) || value.externalId != null) output.encodeSerializableElement(desc, 11, String.serializer().nullable, value.externalId)
            if (output.shouldEncodeElementDefault(desc, 12) || value.language != null) output.encodeSerializableElement(desc, 12, String.serializer().nullable, value.language)
            // A non-null nPass such as 0 is still written, since only null matches its default.
            if (output.shouldEncodeElementDefault(desc, 13) || value.nPass != null) output.encodeSerializableElement(desc, 13, Int.serializer().nullable, value.nPass)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the nested serializer object itself, so every call yields the same instance.
         */
        fun serializer(): kotlinx.serialization.KSerializer<SubscrStatusRequest> = SubscrStatusRequestSerializer
    }
}
