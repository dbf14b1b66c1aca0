/*
 * Holds the days, optional times and pause state of a subscription, plus the day texts, day
 * bitfield and stop indexes read for journeys and connections, and maps all twelve to and from the
 * HCIServiceDays structure. Deserialization loops over decodeElementIndex, stores each arriving
 * element in its local and sets the matching bit in seen, then builds the object after the
 * structure ends; serialization writes each element that is non-null or whenever the format asks
 * for defaults. Six properties are var, so the end date, weekday field, pause data and times can
 * change after decoding, and addPauseDate sets the pause start.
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
 * The days a subscription is active: from the begin date, up to the end date if there is one, on the weekdays whose
 * bit is set. Elements with a default are optional and are written only when they differ from it. The same element
 * stands for the service days of a journey (HCIJourney.sDaysL) and of a connection (HCIConnection.sDays, named
 * HCISDays there): their readers (StopSequences, HciConverters.toOperationDays) read the day texts, the day bitfield
 * of the timetable period (hex) and the journey's first and last stop of the days (location indexes), under their own
 * names, which are also the elements' wire names.
 */
@Serializable(with = ServiceDays.ServiceDaysSerializer::class)
class ServiceDays(
    val beginDate: String? = null,
    var endDate: String? = null,
    var weekdayBitfield: String? = null,
    var pausedSince: String? = null,
    var pauseLimit: String? = null,
    var beginTime: String? = null,
    var endTime: String? = null,
    val descriptionStart: String? = null,
    val descriptionEnd: String? = null,
    val bitfield: String? = null,
    val fromStop: Int? = null,
    val toStop: Int? = null
) {

    /**
     * Holds no state of its own, so one object serves every call.
     */
    object ServiceDaysSerializer : GeneratedSerializer<ServiceDays> {
        /**
         * Declares 12 elements, all optional; their order fixes the indexes 0 to 11 used by
         * childSerializers, deserialize and serialize.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceDays", this, 12).apply {
                addElement("beginDate", true)
                addElement("endDate", true)
                // The weekdayBitfield property travels under the key "weekdays", not under its
                // property name, both when read and when written.
                addElement("weekdays", true)
                addElement("pausedSince", true)
                addElement("pauseLimit", true)
                addElement("beginTime", true)
                addElement("endTime", true)
                addElement("descriptionStart", true)
                addElement("descriptionEnd", true)
                addElement("bitfield", true)
                // fromStop and toStop, elements 10 and 11, are the only integers; the other ten
                // elements are strings.
                addElement("fromStop", true)
                addElement("toStop", true)
            }

        /**
         * Must list serializers in the descriptor's element order: ten nullable strings, then two
         * nullable Ints.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)

        /**
         * Reads a structure whose keys may come in any order or be missing; the result depends
         * only on which keys arrived and their values.
         */
        override fun deserialize(decoder: Decoder): ServiceDays {
            val desc = descriptor
            // Element i sets bit 2^i, from 1 for beginDate up to 2048 for toStop; input with
            // beginDate and weekdays gives seen = 1 or 4 = 5.
            var seen = 0
            var beginDate: String? = null
            var endDate: String? = null
            var weekdayBitfield: String? = null
            var pausedSince: String? = null
            var pauseLimit: String? = null
            var beginTime: String? = null
            var endTime: String? = null
            var descriptionStart: String? = null
            var descriptionEnd: String? = null
            var bitfield: String? = null
            var fromStop: Int? = null
            var toStop: Int? = null
            // beginStructure opens the object; its decoder then reports element indexes one at a
            // time until -1.
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Each branch reads with the element's own nullable serializer, so an
                        // explicit null is accepted like any other value, and a key seen twice
                        // keeps the later value.
                        0 -> { beginDate = decodeSerializableElement(desc, 0, String.serializer().nullable, beginDate); seen = seen or 1 }
                        1 -> { endDate = decodeSerializableElement(desc, 1, String.serializer().nullable, endDate); seen = seen or 2 }
                        2 -> { weekdayBitfield = decodeSerializableElement(desc, 2, String.serializer().nullable, weekdayBitfield); seen = seen or 4 }
                        3 -> { pausedSince = decodeSerializableElement(desc, 3, String.serializer().nullable, pausedSince); seen = seen or 8 }
                        4 -> { pauseLimit = decodeSerializableElement(desc, 4, String.serializer().nullable, pauseLimit); seen = seen or 16 }
                        5 -> { beginTime = decodeSerializableElement(desc, 5, String.serializer().nullable, beginTime); seen = seen or 32 }
                        6 -> { endTime = decodeSerializableElement(desc, 6, String.serializer().nullable, endTime); seen = seen or 64 }
                        7 -> { descriptionStart = decodeSerializableElement(desc, 7, String.serializer().nullable, descriptionStart); seen = seen or 128 }
                        8 -> { descriptionEnd = decodeSerializableElement(desc, 8, String.serializer().nullable, descriptionEnd); seen = seen or 256 }
                        9 -> { bitfield = decodeSerializableElement(desc, 9, String.serializer().nullable, bitfield); seen = seen or 512 }
                        10 -> { fromStop = decodeSerializableElement(desc, 10, Int.serializer().nullable, fromStop); seen = seen or 1024 }
                        // toStop is the last index, 11; any index not listed here other than -1
                        // fails with UnknownFieldException.
                        11 -> { toStop = decodeSerializableElement(desc, 11, Int.serializer().nullable, toStop); seen = seen or 2048 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                // Runs once the decoder has returned -1, closing the structure before the object
                // is built.
                endStructure(desc)
            }
            // Every local starts null and every default is null, so a missing element and one sent
            // as null both end up null; the mask keeps the choice tied to the constructor
            // defaults.
            return ServiceDays(
                beginDate = if ((seen and 1) != 0) beginDate else null,
                endDate = if ((seen and 2) != 0) endDate else null,
                weekdayBitfield = if ((seen and 4) != 0) weekdayBitfield else null,
                pausedSince = if ((seen and 8) != 0) pausedSince else null,
                pauseLimit = if ((seen and 16) != 0) pauseLimit else null,
                beginTime = if ((seen and 32) != 0) beginTime else null,
                endTime = if ((seen and 64) != 0) endTime else null,
                descriptionStart = if ((seen and 128) != 0) descriptionStart else null,
                descriptionEnd = if ((seen and 256) != 0) descriptionEnd else null,
                bitfield = if ((seen and 512) != 0) bitfield else null,
                fromStop = if ((seen and 1024) != 0) fromStop else null,
                toStop = if ((seen and 2048) != 0) toStop else null
            )
        }

        /**
         * Element order in the output follows indexes 0 to 11, whatever order the input had.
         */
        override fun serialize(encoder: Encoder, value: ServiceDays) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // shouldEncodeElementDefault returns true when the format is set to encode defaults,
            // which passes even a null element on to the encoder.
            if (output.shouldEncodeElementDefault(desc, 0) || value.beginDate != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable, value.beginDate)
            if (output.shouldEncodeElementDefault(desc, 1) || value.endDate != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.endDate)
            if (output.shouldEncodeElementDefault(desc, 2) || value.weekdayBitfield != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.weekdayBitfield)
            if (output.shouldEncodeElementDefault(desc, 3) || value.pausedSince != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.pausedSince)
            if (output.shouldEncodeElementDefault(desc, 4) || value.pauseLimit != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.pauseLimit)
            if (output.shouldEncodeElementDefault(desc, 5) || value.beginTime != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.beginTime)
            if (output.shouldEncodeElementDefault(desc, 6) || value.endTime != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.endTime)
            if (output.shouldEncodeElementDefault(desc, 7) || value.descriptionStart != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.descriptionStart)
            if (output.shouldEncodeElementDefault(desc, 8) || value.descriptionEnd != null) output.encodeSerializableElement(desc, 8, String.serializer().nullable, value.descriptionEnd)
            if (output.shouldEncodeElementDefault(desc, 9) || value.bitfield != null) output.encodeSerializableElement(desc, 9, String.serializer().nullable, value.bitfield)
            if (output.shouldEncodeElementDefault(desc, 10) || value.fromStop != null) output.encodeSerializableElement(desc, 10, Int.serializer().nullable, value.fromStop)
            // With defaults off, an object holding only beginDate and toStop is written with just
            // those two keys.
            if (output.shouldEncodeElementDefault(desc, 11) || value.toStop != null) output.encodeSerializableElement(desc, 11, Int.serializer().nullable, value.toStop)
            output.endStructure(desc)
        }
    }

    /** Marks the subscription as paused from the given date-time on. */
    fun addPauseDate(date: String) {
        // Replaces any earlier pause start; the value is then written under "pausedSince" on the
        // next serialization, as it is no longer null.
        pausedSince = date
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<ServiceDays> by ServiceDaysSerializer

    companion object {
        fun serializer(): KSerializer<ServiceDays> = ServiceDaysSerializer
    }
}
