/*
 * Reads and writes ServiceInfo as a structure of three optional elements under the serial name
 * HCIServiceInfo, handling them by index instead of one branch per field. names, serializers and
 * values list the elements in one order, and that order becomes the descriptor's indices. values
 * applied to a fresh ServiceInfo() serves as the table of defaults in both directions. A change to
 * the class's properties must be made in all three arrays and in the constructor call at the end
 * of deserialize.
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
 * The spatial validity of a booking object (BookingObj.service): its validity pattern and its start and end station.
 */
@Serializable(with = ServiceInfo.ServiceInfoSerializer::class)
class ServiceInfo(
    val vList: List<Int> = listOf(),
    val originStation: Int? = null,
    val destinationStation: Int? = null
) {
    object ServiceInfoSerializer : GeneratedSerializer<ServiceInfo> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceInfo", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        /**
         * names and serializers are getters without backing fields, so the descriptor's
         * initializer above can call names although it is declared later; as stored vals they
         * would still be null at that point. Each call builds fresh arrays and serializers.
         */
        private val names get() = arrayOf("vList", "originStation", "destinationStation")
        private val serializers: Array<KSerializer<*>> get() = arrayOf(ListSerializer(Int.serializer()), Int.serializer().nullable, Int.serializer().nullable)

        private fun values(i: ServiceInfo): Array<Any?> = arrayOf(i.vList, i.originStation, i.destinationStation)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): ServiceInfo {
            val desc = descriptor
            val sers = serializers
            // Decoding starts from the defaults [empty list, null, null]. Each element present in
            // the input replaces its slot, typed as Any? and decoded with the serializer at the
            // same index.
            val v = values(ServiceInfo())
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in sers.indices -> v[index] = decodeSerializableElement(desc, index, sers[index] as KSerializer<Any?>, v[index])
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The casts rely on the slot order; an absent originStation or destinationStation
            // stays null.
            return ServiceInfo(v[0] as List<Int>, v[1] as Int?, v[2] as Int?)
        }

        override fun serialize(encoder: Encoder, value: ServiceInfo) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            val defaults = values(ServiceInfo())
            // A value equal to its default is written only when the format asks for defaults.
            for (i in sers.indices) {
                // The comparison uses equals, so an empty vList matches the default. With defaults
                // not requested, ServiceInfo(listOf(1, 2), null, 7) writes only vList and
                // destinationStation.
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, sers[i] as KSerializer<Any?>, v[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<ServiceInfo> by ServiceInfoSerializer

    companion object {
        fun serializer(): KSerializer<ServiceInfo> = ServiceInfoSerializer
    }
}
