/*
 * Models a booking reply made of an optional booking object group, optional shared fare data, an
 * optional FV string, an error code and an error message, together with its serializer. The
 * descriptor, childSerializers, deserialize and serialize all address the five properties by the
 * same indices 0 to 4, so those indices must stay in step across all four. Decoding accepts either
 * sequential input or elements in any order. Encoding leaves out any property still at its default
 * unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * Every property has a default, so an input with no elements at all yields nulls and an errCode of
 * 0.
 */
@Serializable
class HCIBookingResult(
        val bog: HCIBookingObjGroup? = null, 
        val common: HCIFareCommon? = null, 
        val fv: String? = null,
        val errCode: Int = 0, 
        val errMsg: String? = null
) {
    /**
     * serializable implementation
     */
    companion object {
        /**
         * Hands out the single Serializer object, so every caller of serializer() shares one
         * instance and one descriptor.
         */
        fun serializer(): KSerializer<HCIBookingResult> = Serializer
    }

    /**
     * serializable implementation
     */
    object Serializer : GeneratedSerializer<HCIBookingResult> {
        /**
         * All five elements are added as optional (true), so none is reported missing on decode.
         * The wire names BOG and FV differ from the property names bog and fv.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIBookingResult", this, 5).apply {
                addElement("BOG", true)
                addElement("common", true)
                addElement("FV", true)
                addElement("errCode", true)
                addElement("errMsg", true)
            }

        /**
         * Positions here are element indices; the nullable wrappers match the nullable properties,
         * while errCode uses the plain IntSerializer because it is a non-null Int.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
                arrayOf(HCIBookingObjGroup.Serializer.nullable, HCIFareCommon.HCIFareCommonSerializer.nullable, StringSerializer.nullable, IntSerializer, StringSerializer.nullable)

        override fun deserialize(decoder: Decoder): HCIBookingResult {
            val compositeDecoder = decoder.beginStructure(descriptor)

            var index = 0

            // The locals start at the constructor defaults, so any element absent from the input
            // keeps its default in the result.
            var bog: HCIBookingObjGroup? = null
            var common: HCIFareCommon? = null
            var fv: String? = null
            var errCode: Int = 0
            var errMsg: String? = null
            // In sequential mode the decoder supplies every element in index order, so each one is
            // read once with no earlier value to merge into.
            if (compositeDecoder.decodeSequentially()) {
                bog = compositeDecoder.decodeNullableSerializableElement<HCIBookingObjGroup>(descriptor, 0, HCIBookingObjGroup.Serializer, null)
                common = compositeDecoder.decodeNullableSerializableElement<HCIFareCommon>(descriptor, 1, HCIFareCommon.HCIFareCommonSerializer, null)
                fv = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 2, StringSerializer, null)
                errCode = compositeDecoder.decodeIntElement(descriptor, 3)
                errMsg = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 4, StringSerializer, null)
            } else {
                // Otherwise elements arrive in input order; a repeated element gets its earlier
                // value passed as the old value, and a later errCode overwrites an earlier one.
                while (true) {
                    index = compositeDecoder.decodeElementIndex(descriptor)
                    when (index) {
                        0 -> bog = compositeDecoder.decodeNullableSerializableElement<HCIBookingObjGroup>(descriptor, 0, HCIBookingObjGroup.Serializer, bog)
                        1 -> common = compositeDecoder.decodeNullableSerializableElement<HCIFareCommon>(descriptor, 1, HCIFareCommon.HCIFareCommonSerializer, common)
                        2 -> fv = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 2, StringSerializer, fv)
                        3 -> errCode = compositeDecoder.decodeIntElement(descriptor, 3)
                        4 -> errMsg = compositeDecoder.decodeNullableSerializableElement<String>(descriptor, 4, StringSerializer, errMsg)
                        // DECODE_DONE ends the loop, and any index outside 0 to 4 aborts decoding
                        // with UnknownFieldException.
                        CompositeDecoder.DECODE_DONE -> break;
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            compositeDecoder.endStructure(descriptor)
            // Builds the result from the locals, which still hold their defaults for elements the
            // input omitted.
            return HCIBookingResult(bog, common, fv, errCode!!, errMsg)
        }

        override fun serialize(encoder: Encoder, value: HCIBookingResult) {
            val compositeEncoder = encoder.beginStructure(descriptor)

            // An element is written if the format wants defaults or the value differs from its
            // default, for example errCode 0 is skipped but errCode 5 is written.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.bog != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 0, HCIBookingObjGroup.Serializer, value.bog)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.common != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 1, HCIFareCommon.HCIFareCommonSerializer, value.common)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.fv != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.fv)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.errCode != 0) {
                compositeEncoder.encodeIntElement(descriptor, 3, value.errCode)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.errMsg != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.errMsg)
            }
            compositeEncoder.endStructure(descriptor)
        }
    }
}
