/*
 * Carries a geo feature and the common data it refers to, serializing both as optional nullable
 * elements under the serial name HCIGeoFeatureDetailsResult. It extends HCIServiceResult and
 * implements GeoItem, so code that reads a GeoItem sees the same two properties the serializer
 * fills. Decoding collects each element into a local variable and builds the object at the end.
 * Encoding writes each element only when it is non-null or when the format asks for defaults.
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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The answer to a geo feature details request (GEO_FEATURE_DETAILS): the feature and the common part its icon,
 * message and geometry indexes point into. JourneyMapParser reads it as a [GeoItem] (`geoFeature`, `common`; the
 * wire names are the caller's).
 */
@Serializable(with = GeoFeatureDetailsResult.GeoFeatureDetailsResultSerializer::class)
class GeoFeatureDetailsResult(
    override val common: HciCommon? = null,
    override val geoFeature: GeoFeature2? = null
) : HCIServiceResult(), GeoItem {
    object GeoFeatureDetailsResultSerializer : GeneratedSerializer<GeoFeatureDetailsResult> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGeoFeatureDetailsResult", this, 2).apply {
                addElement("common", true)
                addElement("geoFeature", true)
            }

        /**
         * The order follows the descriptor: index 0 is common and index 1 is geoFeature.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(HciCommon.Serializer.nullable, GeoFeature2.GeoFeatureSerializer.nullable)

        override fun deserialize(decoder: Decoder): GeoFeatureDetailsResult {
            val desc = descriptor
            var common: HciCommon? = null
            var geoFeature: GeoFeature2? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The nullable decode call lets an explicit null in the input set the
                        // property to null; the current local value is passed in as the previous
                        // value.
                        0 -> common = decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, common)
                        1 -> geoFeature = decodeNullableSerializableElement(desc, 1, GeoFeature2.GeoFeatureSerializer, geoFeature)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return GeoFeatureDetailsResult(common, geoFeature)
        }

        override fun serialize(encoder: Encoder, value: GeoFeatureDetailsResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Example: when common is null and defaults are not requested, element 0 is skipped
            // entirely rather than written as null.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer as KSerializer<HciCommon>, value.common)
            if (output.shouldEncodeElementDefault(desc, 1) || value.geoFeature != null) output.encodeNullableSerializableElement(desc, 1, GeoFeature2.GeoFeatureSerializer, value.geoFeature)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<GeoFeatureDetailsResult> by GeoFeatureDetailsResultSerializer

    companion object {
        fun serializer(): KSerializer<GeoFeatureDetailsResult> = GeoFeatureDetailsResultSerializer
    }
}
