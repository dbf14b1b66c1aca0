/*
 * Builds the GisRoute service request from three flags and an optional context string, and
 * serializes it under HCIServiceRequest_GisRoute. Two properties use different wire names:
 * gisContext is sent as gisCtx and eco as getEco. Every element is optional; decoding tracks which
 * ones are present in a bit mask and substitutes the constructor default for anything absent.
 * Encoding writes only values that differ from their defaults, unless the format asks for
 * defaults. Element indexes 0 to 3 tie together the descriptor, childSerializers, the decode
 * branches and the encode calls, so all four must change in step.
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
 * Request of the GisRoute service: the route of an individual-transport leg given by its GIS context, with its
 * description and polyline when asked for, and its eco values.
 */
@Serializable(with = GisRouteRequest.GisRouteRequestSerializer::class)
class GisRouteRequest(
    val getDescription: Boolean = false,
    val getPolyline: Boolean = false,
    var gisContext: String? = null,
    var eco: Boolean = false
) : HCIServiceRequest() {

    object GisRouteRequestSerializer : GeneratedSerializer<GisRouteRequest> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_GisRoute", this, 4).apply {
                // This order sets the indexes: 0 getDescription, 1 getPolyline, 2 gisCtx, 3
                // getEco.
                addElement("getDescription", true)
                addElement("getPolyline", true)
                addElement("gisCtx", true)
                addElement("getEco", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), Boolean.serializer(), String.serializer().nullable, Boolean.serializer())

        override fun deserialize(decoder: Decoder): GisRouteRequest {
            val desc = descriptor
            // Bits 1, 2, 4 and 8 mark elements 0 to 3 as seen.
            var seen = 0
            // The flags are held as nullable locals, so an unseen flag stays null until the
            // defaults are applied when the object is built.
            var getDescription: Boolean? = null
            var getPolyline: Boolean? = null
            var gisContext: String? = null
            var eco: Boolean? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { getDescription = decodeSerializableElement(desc, 0, Boolean.serializer(), getDescription); seen = seen or 1 }
                        1 -> { getPolyline = decodeSerializableElement(desc, 1, Boolean.serializer(), getPolyline); seen = seen or 2 }
                        2 -> { gisContext = decodeSerializableElement(desc, 2, String.serializer().nullable, gisContext); seen = seen or 4 }
                        3 -> { eco = decodeSerializableElement(desc, 3, Boolean.serializer(), eco); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Example: input {"gisCtx":"abc","getEco":true} gives seen = 4 or 8 = 12, so
            // getDescription and getPolyline fall back to false, gisContext is "abc" and eco is
            // true.
            return GisRouteRequest(
                getDescription = if ((seen and 1) != 0) getDescription as Boolean else false,
                getPolyline = if ((seen and 2) != 0) getPolyline as Boolean else false,
                gisContext = if ((seen and 4) != 0) gisContext else null,
                eco = if ((seen and 8) != 0) eco as Boolean else false
            )
        }

        override fun serialize(encoder: Encoder, value: GisRouteRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Example: a request with only eco = true writes just getEco unless defaults are
            // requested; false flags and a null gisContext are left out.
            if (output.shouldEncodeElementDefault(desc, 0) || value.getDescription != false) output.encodeSerializableElement(desc, 0, Boolean.serializer(), value.getDescription)
            if (output.shouldEncodeElementDefault(desc, 1) || value.getPolyline != false) output.encodeSerializableElement(desc, 1, Boolean.serializer(), value.getPolyline)
            if (output.shouldEncodeElementDefault(desc, 2) || value.gisContext != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.gisContext)
            if (output.shouldEncodeElementDefault(desc, 3) || value.eco != false) output.encodeSerializableElement(desc, 3, Boolean.serializer(), value.eco)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the single serializer object used for this type on every call.
         */
        fun serializer(): KSerializer<GisRouteRequest> = GisRouteRequestSerializer
    }
}
