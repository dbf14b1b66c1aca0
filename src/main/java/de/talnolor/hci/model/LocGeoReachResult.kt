/*
 * Holds an optional HciCommon, a list of ReachPos, technical messages and an optional map layer
 * index, and converts them to and from a structured format. The descriptor defines four optional
 * elements at indices 0–3. The list elements take their serializers from SERIALIZERS, while the
 * nullable HciCommon and Int elements use their serializers directly, which is why those
 * SERIALIZERS slots are null. Missing keys become null or an empty list, and defaults are left out
 * when encoding unless the encoder asks for them.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.makeNullable

@Serializable2
class LocGeoReachResult(
    val common: HciCommon? = null,
    val posList: List<ReachPos> = emptyList(),
    val techMsgList: List<String> = emptyList(),
    val mapLayerIndex: Int? = null
) : ServiceResult() {
    object Serializer : GeneratedSerializer<LocGeoReachResult> {
        /**
         * The order of addElement fixes the indices 0–3 shared by every method, and the keys posL,
         * techMsgL and mapLayX differ from the property names.
         */
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LocGeoReach", this, 4).apply {
            addElement("common", true)
            addElement("posL", true)
            addElement("techMsgL", true)
            addElement("mapLayX", true)
        }

        /**
         * Indices 0 and 3 are wrapped as nullable so a null value can be encoded. Indices 1 and 2
         * come from SERIALIZERS, where !! holds because those slots are filled.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val ser = SERIALIZERS
            return arrayOf(
                HciCommon.Serializer.makeNullable(),
                ser[1]!!,
                ser[2]!!,
                IntSerializer.makeNullable()
            )
        }

        override fun deserialize(decoder: Decoder): LocGeoReachResult {
            val desc = descriptor
            var io = decoder.beginStructure(desc)
            var localBits: Int
            val ser = SERIALIZERS
            var common: HciCommon? = null
            var posList: List<ReachPos>? = null
            var techMsgList: List<String>? = null
            var mapLayerIndex: Int? = null

            if (io.decodeSequentially()) { // all fields are present in order
                // The nullable decode accepts an explicit null for common, so an explicit null and
                // a missing key both leave common null.
                common = io.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer)
                posList = io.decodeSerializableElement(desc, 1, ser[1]!! as KSerializer<List<ReachPos>>)
                techMsgList = io.decodeSerializableElement(desc, 2, ser[2]!! as KSerializer<List<String>>)
                mapLayerIndex = io.decodeNullableSerializableElement(desc, 3, IntSerializer)
                // 0xf sets all four element bits. No element is required, so the bits are not
                // tested afterwards.
                localBits = 0xf
            } else { // fields are read by index
                localBits = 0
                loop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE ->
                            break@loop

                        0 -> { // read field
                            common = io.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, common)
                            localBits = localBits or 0x1
                        }

                        1 -> {
                            posList = io.decodeSerializableElement(desc, 1, ser[1]!! as KSerializer<List<ReachPos>>, posList)
                            localBits = localBits or 0x2
                        }

                        2 -> {
                            techMsgList = io.decodeSerializableElement(desc, 2, ser[2]!! as KSerializer<List<String>>, techMsgList)
                            localBits = localBits or 0x4
                        }

                        3 -> {
                            // mapLayX is decoded as a nullable Int, so absence and an explicit
                            // null both give null rather than zero.
                            mapLayerIndex = io.decodeNullableSerializableElement(desc, 3, IntSerializer, mapLayerIndex)
                            localBits = localBits or 0x8
                        }

                        else ->
                            throw UnknownFieldException(i)
                    }
                }
            }

            io.endStructure(desc)
            // common and mapLayerIndex stay null when absent, which equals their defaults. Only
            // the two lists need the empty-list fallback.
            return LocGeoReachResult(
                common = common,
                posList = posList ?: emptyList(),
                techMsgList = techMsgList ?: emptyList(),
                mapLayerIndex = mapLayerIndex
            )
        }

        override fun serialize(encoder: SerializationEncoder, value: LocGeoReachResult) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)

            val ser = SERIALIZERS
            // Nullable elements are written only when they are non-null or defaults are requested.
            // When defaults are requested, a null common is written as an explicit null.
            if (io.shouldEncodeElementDefault(desc, 0) || value.common != null)
                io.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, value.common)
            if (io.shouldEncodeElementDefault(desc, 1) || value.posList != emptyList<ReachPos>())
                io.encodeSerializableElement(desc, 1, ser[1]!! as KSerializer<List<ReachPos>>, value.posList)
            if (io.shouldEncodeElementDefault(desc, 2) || value.techMsgList != emptyList<String>())
                io.encodeSerializableElement(desc, 2, ser[2]!! as KSerializer<List<String>>, value.techMsgList)
            if (io.shouldEncodeElementDefault(desc, 3) || value.mapLayerIndex != null)
                io.encodeNullableSerializableElement(desc, 3, IntSerializer, value.mapLayerIndex)

            io.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<LocGeoReachResult> { return Serializer }
    }
}

/**
 * Slots 0 and 3 are null because those elements use HciCommon.Serializer and IntSerializer
 * directly. Slots 1 and 2 must stay filled, since every caller applies !! to them.
 */
val LocGeoReachResult.Companion.SERIALIZERS: Array<KSerializer<*>?> get() { return arrayOf(
    null,
    ArrayListSerializer(ReachPos.ReachPosSerializer),
    ArrayListSerializer(StringSerializer),
    null
) }
