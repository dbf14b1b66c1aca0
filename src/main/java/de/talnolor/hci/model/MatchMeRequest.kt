/*
 * Declares a request body whose eight fields are all optional, defaulting to an empty list or
 * null, together with its kotlinx.serialization serializer. The descriptor fixes the serial name
 * and the index of each element, and childSerializers, typeSerializers, deserialize and serialize
 * all refer to fields by those indices. Decoding reads all eight elements in order when the format
 * asks for sequential decoding, or otherwise loops over the indices the input reports. Lists that
 * are absent become empty lists and absent references stay null. Encoding writes a field only when
 * it differs from its default or the format requests defaults.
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
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.nullable

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments and any
 * subset of fields may be missing from the input.
 */
@Serializable
public class MatchMeRequest(public val jnyFltrL: List<JourneyFilter> = emptyList(), public val locEntry: Location2? = null, public val locExit: Location2? = null, public val tracePtL: List<TracePoint> = emptyList(), public val devId: String? = null, public val dir: String? = null, public val jid: String? = null, public val search: String? = null) : HCIServiceRequest() {
    public companion object Companion {
        /**
         * Returns the single Serializer object, so callers of serializer() and callers that name
         * Serializer directly share one instance.
         */
        public fun serializer(): KSerializer<MatchMeRequest> = MatchMeRequest.Serializer
    }

    public object Serializer : GeneratedSerializer<MatchMeRequest> {
        /**
         * Element indices 0 to 7 follow the order of the addElement calls, and every element is
         * flagged optional (true), matching the constructor defaults; the count 8 must equal the
         * number of addElement calls.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_MatchMe", this, 8).apply {
            addElement("jnyFltrL", true)
            addElement("locEntry", true)
            addElement("locExit", true)
            addElement("tracePtL", true)
            addElement("devId", true)
            addElement("dir", true)
            addElement("jid", true)
            addElement("search", true)
        }

        /**
         * One serializer per element in descriptor order: the two lists come from typeSerializers
         * and the rest are nullable wrappers, matching the nullable property types.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = typeSerializers
            return arrayOf(serializers[0]!!, Location2.Serializer.nullable, Location2.Serializer.nullable, serializers[3]!!, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
        }

        override fun deserialize(decoder: Decoder): MatchMeRequest {
            val desc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            val serializers = typeSerializers
            var jnyFltrL: List<JourneyFilter>? = null
            var locEntry: Location2? = null
            var locExit: Location2? = null
            var tracePtL: List<TracePoint>? = null
            var search: String? = null
            var jid: String? = null
            var dir: String? = null
            var devId: String? = null
            var seen = 0
            // When the format promises every element in descriptor order, each field is read once
            // without asking for indices, and seen becomes 255, the eight low bits for elements 0
            // to 7.
            if (input.decodeSequentially()) {
                jnyFltrL = input.decodeSerializableElement(desc, 0, serializers[0]!!, null) as List<JourneyFilter>
                locEntry = input.decodeNullableSerializableElement(desc, 1, Location2.Serializer as KSerializer<*>, null) as Location2?
                locExit = input.decodeNullableSerializableElement(desc, 2, Location2.Serializer as KSerializer<*>, null) as Location2?
                tracePtL = input.decodeSerializableElement(desc, 3, serializers[3]!!, null) as List<TracePoint>
                devId = input.decodeNullableSerializableElement(desc, 4, StringSerializer as KSerializer<*>, null) as String?
                dir = input.decodeNullableSerializableElement(desc, 5, StringSerializer as KSerializer<*>, null) as String?
                jid = input.decodeNullableSerializableElement(desc, 6, StringSerializer as KSerializer<*>, null) as String?
                search = input.decodeNullableSerializableElement(desc, 7, StringSerializer as KSerializer<*>, null) as String?
                seen = 255
            }
            else {
                var reading = true
                while (reading) {
                    // The decoder reports the next element's index; -1 ends the loop and any index
                    // outside 0 to 7 raises UnknownFieldException.
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> reading = false
                        0 -> {
                            // The value read so far is passed as the previous value, so if the
                            // same key appears twice the list serializer receives the earlier
                            // result.
                            jnyFltrL = input.decodeSerializableElement(desc, 0, serializers[0]!!, jnyFltrL) as List<JourneyFilter>
                            // Element i sets bit 1 shl i; for example, a body holding only dir and
                            // search leaves seen at 32 or 128 = 160.
                            seen = seen or 1
                        }
                        1 -> {
                            locEntry = input.decodeNullableSerializableElement(desc, 1, Location2.Serializer as KSerializer<*>, locEntry) as Location2?
                            seen = seen or 2
                        }
                        2 -> {
                            locExit = input.decodeNullableSerializableElement(desc, 2, Location2.Serializer as KSerializer<*>, locExit) as Location2?
                            seen = seen or 4
                        }
                        3 -> {
                            tracePtL = input.decodeSerializableElement(desc, 3, serializers[3]!!, tracePtL) as List<TracePoint>
                            seen = seen or 8
                        }
                        4 -> {
                            devId = input.decodeNullableSerializableElement(desc, 4, StringSerializer as KSerializer<*>, devId) as String?
                            seen = seen or 16
                        }
                        5 -> {
                            dir = input.decodeNullableSerializableElement(desc, 5, StringSerializer as KSerializer<*>, dir) as String?
                            seen = seen or 32
                        }
                        6 -> {
                            jid = input.decodeNullableSerializableElement(desc, 6, StringSerializer as KSerializer<*>, jid) as String?
                            seen = seen or 64
                        }
                        7 -> {
                            search = input.decodeNullableSerializableElement(desc, 7, StringSerializer as KSerializer<*>, search) as String?
                            seen = seen or 128
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Arguments are positional in primary-constructor order, so reordering the constructor
            // parameters means changing this call; lists that never appeared become empty lists.
            return MatchMeRequest(jnyFltrL ?: emptyList(), locEntry, locExit, tracePtL ?: emptyList(), devId, dir, jid, search)
        }

        override fun serialize(encoder: Encoder, value: MatchMeRequest) {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            val serializers = typeSerializers
            // A field is written when shouldEncodeElementDefault is true for its index or its
            // value differs from the default; any empty list equals emptyList and is omitted.
            if (output.shouldEncodeElementDefault(desc, 0) || value.jnyFltrL != emptyList<JourneyFilter>()) {
                output.encodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.locEntry != null) {
                output.encodeNullableSerializableElement(desc, 1, Location2.Serializer, value.locEntry)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.locExit != null) {
                output.encodeNullableSerializableElement(desc, 2, Location2.Serializer, value.locExit)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || value.tracePtL != emptyList<TracePoint>()) {
                output.encodeSerializableElement(desc, 3, serializers[3] as KSerializer<List<TracePoint>>, value.tracePtL)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.devId != null) {
                output.encodeNullableSerializableElement(desc, 4, StringSerializer, value.devId)
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.dir != null) {
                output.encodeNullableSerializableElement(desc, 5, StringSerializer, value.dir)
            }
            if (output.shouldEncodeElementDefault(desc, 6) || value.jid != null) {
                output.encodeNullableSerializableElement(desc, 6, StringSerializer, value.jid)
            }
            if (output.shouldEncodeElementDefault(desc, 7) || value.search != null) {
                output.encodeNullableSerializableElement(desc, 7, StringSerializer, value.search)
            }
            output.endStructure(desc)
        }

        /**
         * Indexed like the descriptor: only the list elements 0 and 3 need a stored serializer,
         * and the other slots are null because those serializers are named directly in each
         * method.
         */
        private val typeSerializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), null as KSerializer<*>?, null as KSerializer<*>?, ArrayListSerializer(TracePoint.Serializer), null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?)
    }
}
