/*
 * Reads and writes ServiceDensity as a structure of three optional elements under the serial name
 * HCIServiceDensity. The descriptor fixes the element indices 0 to 2, and deserialize and
 * serialize address elements by those numbers. The descriptor also takes each element's descriptor
 * from childSerializers, so the addElement order, the childSerializers order and the when branches
 * must stay in step. Decoding starts from the constructor defaults and overwrites only the
 * elements the input carries, while encoding drops values equal to those defaults. The companion's
 * serializer() returns this object.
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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * How often a journey runs (HCIJourney.freq): the shortest and longest wait between two runs in minutes and the
 * other runs. HciConverters' toJourney reads these fields into a JourneyFrequency (the wire names are the
 * caller's).
 */
@Serializable(with = ServiceDensity.ServiceDensitySerializer::class)
class ServiceDensity(
    val shortestWaitTime: Int = 0,
    val longestWaitTime: Int = 0,
    val journeys: List<HCIJourney> = emptyList()
) {
    object ServiceDensitySerializer : GeneratedSerializer<ServiceDensity> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceDensity", this, 3).apply {
                addElement("shortestWaitTime", true)
                addElement("longestWaitTime", true)
                addElement("journeys", true)
            }

        /**
         * This is a getter, so each use builds a new ListSerializer around HCIJourney's
         * serializer; childSerializers, deserialize and serialize all go through it.
         */
        private val journeysSerializer: KSerializer<List<HCIJourney>> get() = ListSerializer(HCIJourney.serializer())

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer, journeysSerializer)

        override fun deserialize(decoder: Decoder): ServiceDensity {
            val desc = descriptor
            var shortestWaitTime = 0
            var longestWaitTime = 0
            var journeys: List<HCIJourney> = emptyList()
            with(decoder.beginStructure(desc)) {
                // decodeElementIndex returns the index of the next element present in the input,
                // in input order, and -1 once the structure ends; any other index lies outside the
                // descriptor and is rejected.
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> shortestWaitTime = decodeIntElement(desc, 0)
                        1 -> longestWaitTime = decodeIntElement(desc, 1)
                        2 -> journeys = decodeSerializableElement(desc, 2, journeysSerializer, journeys)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Missing keys keep their defaults: input with only longestWaitTime = 20 yields
            // ServiceDensity(0, 20, emptyList()).
            return ServiceDensity(shortestWaitTime, longestWaitTime, journeys)
        }

        override fun serialize(encoder: Encoder, value: ServiceDensity) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // shouldEncodeElementDefault reports whether the format wants values that equal their
            // defaults. When it is false, ServiceDensity(5, 0, emptyList()) writes only
            // shortestWaitTime, and the omitted 0 and empty list read back as the same defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.shortestWaitTime != 0) output.encodeIntElement(desc, 0, value.shortestWaitTime)
            if (output.shouldEncodeElementDefault(desc, 1) || value.longestWaitTime != 0) output.encodeIntElement(desc, 1, value.longestWaitTime)
            if (output.shouldEncodeElementDefault(desc, 2) || value.journeys.isNotEmpty()) output.encodeSerializableElement(desc, 2, journeysSerializer, value.journeys)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<ServiceDensity> by ServiceDensitySerializer

    companion object {
        fun serializer(): KSerializer<ServiceDensity> = ServiceDensitySerializer
    }
}
