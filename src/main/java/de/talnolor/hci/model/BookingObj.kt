/*
 * Maps one booking record between its wire form and a Kotlin object through a hand-written
 * kotlinx.serialization serializer. BookingObj holds nineteen fields, each with a default, and
 * BookingObjSerializer describes them as nineteen optional elements with short wire names. Element
 * index i is tied to bit i of a presence mask. Decoding collects the elements it meets into
 * locals, sets their bits, and passes mask and values to the secondary constructor, which
 * substitutes the default for every element whose bit is clear. Encoding writes an element only
 * when it differs from that default or the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable(with = BookingObjSerializer::class)
class BookingObj(
    val formations: List<TrainFormation> = listOf(),
    val fareInfo: FareInfo? = null,
    val priceInfo: PriceInfo? = null,
    val service: ServiceInfo? = null,
    val ticket: FareToken? = null,
    val voucher: VoucherInfo? = null,
    val fareProfile: String? = null,
    val priceCode: Int? = null,
    val validityType: Int? = null,
    val dayValidity: Int = -1,
    val enabled: Boolean = true,
    val fareDiscount: Int? = null,
    val fareGroup: String? = null,
    val passengerCount: Int? = null,
    val numberOfPassengers: Int = 1,
    val pricingRule: String? = null,
    val paymentRef: String? = null,
    val vehicleType: Int? = null,
    val productId: String? = null,
    ) {
    /** Deserialization constructor: every element whose bit is missing in [seen] takes its default value. */
    constructor(
        seen: Int,
        formations: List<TrainFormation>?,
        fareInfo: FareInfo?,
        priceInfo: PriceInfo?,
        service: ServiceInfo?,
        ticket: FareToken?,
        voucher: VoucherInfo?,
        fareProfile: String?,
        priceCode: Int?,
        validityType: Int?,
        dayValidity: Int,
        enabled: Boolean,
        fareDiscount: Int?,
        fareGroup: String?,
        passengerCount: Int?,
        numberOfPassengers: Int,
        pricingRule: String?,
        paymentRef: String?,
        vehicleType: Int?,
        productId: String?,
    ) : this(
        if ((seen and 0x1) == 0) listOf() else formations!!,
        if ((seen and 0x2) == 0) null else fareInfo,
        if ((seen and 0x4) == 0) null else priceInfo,
        if ((seen and 0x8) == 0) null else service,
        if ((seen and 0x10) == 0) null else ticket,
        if ((seen and 0x20) == 0) null else voucher,
        if ((seen and 0x40) == 0) null else fareProfile,
        if ((seen and 0x80) == 0) null else priceCode,
        if ((seen and 0x100) == 0) null else validityType,
        if ((seen and 0x200) == 0) -1 else dayValidity,
        if ((seen and 0x400) == 0) true else enabled,
        if ((seen and 0x800) == 0) null else fareDiscount,
        if ((seen and 0x1000) == 0) null else fareGroup,
        if ((seen and 0x2000) == 0) null else passengerCount,
        if ((seen and 0x4000) == 0) 1 else numberOfPassengers,
        if ((seen and 0x8000) == 0) null else pricingRule,
        if ((seen and 0x10000) == 0) null else paymentRef,
        if ((seen and 0x20000) == 0) null else vehicleType,
        if ((seen and 0x40000) == 0) null else productId,
    )

    companion object {
        // Per-element serializers indexed by element number. Only slot 0, the list of
        // TrainFormation, is filled. The eighteen null slots belong to elements whose serializers
        // are named directly where they are used.
        val serializers = arrayOf<KSerializer<*>?>(
            ListSerializer(TrainFormationSerializer),
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null
        )

        // Gives callers the same BookingObjSerializer object that the class annotation names.
        fun serializer(): KSerializer<BookingObj> {
            return BookingObjSerializer
        }
    }
}

/**
 * Reads and writes BookingObj element by element through the composite encoder and decoder.
 * Element indices 0..18 are the shared key between descriptor, childSerializers, deserialize and
 * serialize.
 */
object BookingObjSerializer : GeneratedSerializer<BookingObj> {
    /**
     * The order of the addElement calls fixes each element's index. That index is what
     * decodeElementIndex returns and what the presence-mask bit 1 shl index refers to. Every
     * element is marked optional, so input may leave any of them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIBookingObj", this, elementsCount = 19).apply {
        // Index 0, bit 0x1: formations.
        addElement(name = "CLD", isOptional = true)
        // Index 1, bit 0x2: fareInfo.
        addElement(name = "FP", isOptional = true)
        // Index 2, bit 0x4: priceInfo.
        addElement(name = "PRC", isOptional = true)
        // Index 3, bit 0x8: service.
        addElement(name = "SV", isOptional = true)
        // Index 4, bit 0x10: ticket.
        addElement(name = "TK", isOptional = true)
        // Index 5, bit 0x20: voucher.
        addElement(name = "TV", isOptional = true)
        // Index 6, bit 0x40: fareProfile.
        addElement(name = "CS", isOptional = true)
        // Index 7, bit 0x80: priceCode.
        addElement(name = "CT", isOptional = true)
        // Index 8, bit 0x100: validityType.
        addElement(name = "DV", isOptional = true)
        // Index 9, bit 0x200: dayValidity.
        addElement(name = "FD", isOptional = true)
        // Index 10, bit 0x400: enabled.
        addElement(name = "FF", isOptional = true)
        // Index 11, bit 0x800: fareDiscount.
        addElement(name = "FO", isOptional = true)
        // Index 12, bit 0x1000: fareGroup.
        addElement(name = "FS", isOptional = true)
        // Index 13, bit 0x2000: passengerCount.
        addElement(name = "LVL", isOptional = true)
        // Index 14, bit 0x4000: numberOfPassengers.
        addElement(name = "NUM", isOptional = true)
        // Index 15, bit 0x8000: pricingRule.
        addElement(name = "P", isOptional = true)
        // Index 16, bit 0x10000: paymentRef.
        addElement(name = "PCR", isOptional = true)
        // Index 17, bit 0x20000: vehicleType.
        addElement(name = "PRD", isOptional = true)
        // Index 18, bit 0x40000: productId.
        addElement(name = "VT", isOptional = true)
    }

    /**
     * Returns one serializer per element in index order, so entry i must match how deserialize and
     * serialize treat element i. Nullable wrappers mark elements whose property accepts null.
     * Elements 9, 10 and 14 use plain Int and Boolean serializers because dayValidity, enabled and
     * numberOfPassengers are non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = BookingObj.run { arrayOf(
        serializers[0]!!,
        FareInfoSerializer.nullable,
        PriceInfoSerializer.nullable,
        ServiceInfoSerializer.nullable,
        FareTokenSerializer.nullable,
        VoucherInfoSerializer.nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer(),
        Boolean.serializer(),
        Int.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable
    ) }

    /**
     * Builds a BookingObj from a decoder. Each element read is stored in a nullable local and its
     * bit is set in seen0; after endStructure, the mask and the locals go to the secondary
     * constructor. Example: input with only "CLD" and "FD" gives seen0 = 0x1 or 0x200 = 0x201.
     * Formations and dayValidity then come from the input, and the other seventeen properties take
     * their defaults.
     */
    override fun deserialize(decoder: Decoder): BookingObj {
        val desc = descriptor
        val output = decoder.beginStructure(desc)
        var seen0 = 0
        // Local reference to the companion array; only slot 0 is read from it.
        val serializers = BookingObj.serializers
        var localformations: List<TrainFormation>? = null
        var localfareInfo: FareInfo? = null
        var localpriceInfo: PriceInfo? = null
        var localservice: ServiceInfo? = null
        var localticket: FareToken? = null
        var localvoucher: VoucherInfo? = null
        var localfareProfile: String? = null
        var localpriceCode: Int? = null
        var localvalidityType: Int? = null
        // The non-null properties get nullable locals too, so an element that was never read stays
        // null and is replaced by its default at the end.
        var localdayValidity: Int? = null
        var localenabled: Boolean? = null
        var localfareDiscount: Int? = null
        var localfareGroup: String? = null
        var localpassengerCount: Int? = null
        var localnumberOfPassengers: Int? = null
        var localpricingRule: String? = null
        var localpaymentRef: String? = null
        var localvehicleType: Int? = null
        var localproductId: String? = null

        // Formats that report sequential decoding supply every element in index order, so all
        // nineteen are read in one pass with no index lookup.
        if (output.decodeSequentially()) {
            // The stored serializer is typed KSerializer<*>, so the result is cast back to the
            // list type. Null as the previous value means there is nothing to merge with.
            localformations = (output.decodeSerializableElement(desc, 0, serializers[0]!!, null)) as List<TrainFormation>?
            localfareInfo = (output.decodeNullableSerializableElement(desc, 1, FareInfoSerializer, null))
            localpriceInfo = (output.decodeNullableSerializableElement(desc, 2, PriceInfoSerializer, null))
            localservice = (output.decodeNullableSerializableElement(desc, 3, ServiceInfoSerializer, null))
            localticket = (output.decodeNullableSerializableElement(desc, 4, FareTokenSerializer, null))
            localvoucher = (output.decodeNullableSerializableElement(desc, 5, VoucherInfoSerializer, null))
            localfareProfile = (output.decodeNullableSerializableElement(desc, 6, String.serializer(), null))
            localpriceCode = (output.decodeNullableSerializableElement(desc, 7, Int.serializer(), null))
            localvalidityType = (output.decodeNullableSerializableElement(desc, 8, Int.serializer(), null))
            localdayValidity = (output.decodeIntElement(desc, 9))
            localenabled = (output.decodeBooleanElement(desc, 10))
            localfareDiscount = (output.decodeNullableSerializableElement(desc, 11, Int.serializer(), null))
            localfareGroup = (output.decodeNullableSerializableElement(desc, 12, String.serializer(), null))
            localpassengerCount = (output.decodeNullableSerializableElement(desc, 13, Int.serializer(), null))
            localnumberOfPassengers = (output.decodeIntElement(desc, 14))
            localpricingRule = (output.decodeNullableSerializableElement(desc, 15, String.serializer(), null))
            localpaymentRef = (output.decodeNullableSerializableElement(desc, 16, String.serializer(), null))
            localvehicleType = (output.decodeNullableSerializableElement(desc, 17, Int.serializer(), null))
            localproductId = (output.decodeNullableSerializableElement(desc, 18, String.serializer(), null))
            // 0x7ffff has the low nineteen bits set, marking every element as present so the
            // constructor keeps each value read.
            seen0 = 0x7ffff
        } else {
            // Otherwise elements arrive in any order and as any subset, and the decoder returns
            // their indices one by one until DECODE_DONE.
            loop@ while (true) {
                val i = output.decodeElementIndex(desc)
                // Any index other than DECODE_DONE and 0..18 throws UnknownFieldException and
                // aborts decoding.
                when (i) {
                    /* loop over properties */
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // If an index repeats, the value decoded so far is passed as the previous
                    // value so the decoder may build on it; the bit is simply set again.
                    0 -> {
                        localformations = (output.decodeSerializableElement(
                            desc,
                            0,
                            serializers[0]!!,
                            localformations
                        )) as List<TrainFormation>?
                        seen0 = seen0.or(1 shl 0)
                    }
                    1 -> {
                        localfareInfo = (output.decodeNullableSerializableElement(
                            desc,
                            1,
                            FareInfoSerializer,
                            localfareInfo
                        ))
                        // 1 shl 1 is 0x2, the bit the secondary constructor tests for fareInfo;
                        // each branch below follows the same pattern.
                        seen0 = seen0.or(1 shl 1)
                    }
                    2 -> {
                        localpriceInfo = (output.decodeNullableSerializableElement(
                            desc,
                            2,
                            PriceInfoSerializer,
                            localpriceInfo
                        ))
                        seen0 = seen0.or(1 shl 2)
                    }
                    3 -> {
                        localservice = (output.decodeNullableSerializableElement(
                            desc,
                            3,
                            ServiceInfoSerializer,
                            localservice
                        ))
                        seen0 = seen0.or(1 shl 3)
                    }
                    4 -> {
                        localticket = (output.decodeNullableSerializableElement(
                            desc,
                            4,
                            FareTokenSerializer,
                            localticket
                        ))
                        seen0 = seen0.or(1 shl 4)
                    }
                    5 -> {
                        localvoucher = (output.decodeNullableSerializableElement(
                            desc,
                            5,
                            VoucherInfoSerializer,
                            localvoucher
                        ))
                        seen0 = seen0.or(1 shl 5)
                    }
                    6 -> {
                        localfareProfile = (output.decodeNullableSerializableElement(
                            desc,
                            6,
                            String.serializer(),
                            localfareProfile
                        ))
                        seen0 = seen0.or(1 shl 6)
                    }
                    7 -> {
                        localpriceCode = (output.decodeNullableSerializableElement(
                            desc,
                            7,
                            Int.serializer(),
                            localpriceCode
                        ))
                        seen0 = seen0.or(1 shl 7)
                    }
                    8 -> {
                        localvalidityType = (output.decodeNullableSerializableElement(
                            desc,
                            8,
                            Int.serializer(),
                            localvalidityType
                        ))
                        seen0 = seen0.or(1 shl 8)
                    }
                    9 -> {
                        // Primitive elements take no previous value, so a repeated index just
                        // overwrites the earlier one.
                        localdayValidity = (output.decodeIntElement(desc, 9))
                        seen0 = seen0.or(1 shl 9)
                    }
                    10 -> {
                        localenabled = (output.decodeBooleanElement(desc, 10))
                        seen0 = seen0.or(1 shl 10)
                    }
                    11 -> {
                        localfareDiscount = (output.decodeNullableSerializableElement(
                            desc,
                            11,
                            Int.serializer(),
                            localfareDiscount
                        ))
                        seen0 = seen0.or(1 shl 11)
                    }
                    12 -> {
                        localfareGroup = (output.decodeNullableSerializableElement(
                            desc,
                            12,
                            String.serializer(),
                            localfareGroup
                        ))
                        seen0 = seen0.or(1 shl 12)
                    }
                    13 -> {
                        localpassengerCount = (output.decodeNullableSerializableElement(
                            desc,
                            13,
                            Int.serializer(),
                            localpassengerCount
                        ))
                        seen0 = seen0.or(1 shl 13)
                    }
                    14 -> {
                        localnumberOfPassengers = (output.decodeIntElement(desc, 14))
                        seen0 = seen0.or(1 shl 14)
                    }
                    15 -> {
                        localpricingRule = (output.decodeNullableSerializableElement(
                            desc,
                            15,
                            String.serializer(),
                            localpricingRule
                        ))
                        seen0 = seen0.or(1 shl 15)
                    }
                    16 -> {
                        localpaymentRef = (output.decodeNullableSerializableElement(
                            desc,
                            16,
                            String.serializer(),
                            localpaymentRef
                        ))
                        seen0 = seen0.or(1 shl 16)
                    }
                    17 -> {
                        localvehicleType = (output.decodeNullableSerializableElement(
                            desc,
                            17,
                            Int.serializer(),
                            localvehicleType
                        ))
                        seen0 = seen0.or(1 shl 17)
                    }
                    18 -> {
                        localproductId = (output.decodeNullableSerializableElement(
                            desc,
                            18,
                            String.serializer(),
                            localproductId
                        ))
                        // 1 shl 18 is 0x40000, the highest bit in the mask.
                        seen0 = seen0.or(1 shl 18)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Closes the structure opened by beginStructure; it comes after the last element is read
        // and before the result is built.
        output.endStructure(desc)
        // The elvis fallbacks only satisfy the constructor's non-null parameter types. Which value
        // wins is decided by the seen bits in the secondary constructor, which supply the same
        // defaults.
        return BookingObj(
            seen = seen0,
            formations = localformations ?: listOf(),
            fareInfo = localfareInfo,
            priceInfo = localpriceInfo,
            service = localservice,
            ticket = localticket,
            voucher = localvoucher,
            fareProfile = localfareProfile,
            priceCode = localpriceCode,
            validityType = localvalidityType,
            dayValidity = localdayValidity ?: -1,
            enabled = localenabled ?: true,
            fareDiscount = localfareDiscount,
            fareGroup = localfareGroup,
            passengerCount = localpassengerCount,
            numberOfPassengers = localnumberOfPassengers ?: 1,
            pricingRule = localpricingRule,
            paymentRef = localpaymentRef,
            vehicleType = localvehicleType,
            productId = localproductId
        )
    }

    /**
     * Writes a BookingObj in index order. Each element is skipped when it equals its default,
     * unless shouldEncodeElementDefault reports that the format wants defaults written. With a
     * format that omits defaults, BookingObj() with no arguments therefore encodes as an empty
     * structure.
     */
    override fun serialize(encoder: Encoder, value: BookingObj) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val serializers = BookingObj.serializers

        // Compares with an empty list by content, so any empty list counts as the default and is
        // left out.
        if(output.shouldEncodeElementDefault(desc, 0) || value.formations != listOf<TrainFormation>()) {
            output.encodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<TrainFormation>>, value.formations)
        }
        // For nullable elements null is the default, so they are written only when set. If
        // defaults are requested, null itself is written through the nullable element call.
        if(output.shouldEncodeElementDefault(desc, 1) || value.fareInfo != null) {
            output.encodeNullableSerializableElement(desc, 1, FareInfoSerializer, value.fareInfo)
        }
        if(output.shouldEncodeElementDefault(desc, 2) || value.priceInfo != null) {
            output.encodeNullableSerializableElement(desc, 2, PriceInfoSerializer, value.priceInfo)
        }
        if(output.shouldEncodeElementDefault(desc, 3) || value.service != null) {
            output.encodeNullableSerializableElement(desc, 3, ServiceInfoSerializer, value.service)
        }
        if(output.shouldEncodeElementDefault(desc, 4) || value.ticket != null) {
            output.encodeNullableSerializableElement(desc, 4, FareTokenSerializer, value.ticket)
        }
        if(output.shouldEncodeElementDefault(desc, 5) || value.voucher != null) {
            output.encodeNullableSerializableElement(desc, 5, VoucherInfoSerializer, value.voucher)
        }
        if(output.shouldEncodeElementDefault(desc, 6) || value.fareProfile != null) {
            output.encodeNullableSerializableElement(desc, 6, String.serializer(), value.fareProfile)
        }
        if(output.shouldEncodeElementDefault(desc, 7) || value.priceCode != null) {
            output.encodeNullableSerializableElement(desc, 7, Int.serializer(), value.priceCode)
        }
        if(output.shouldEncodeElementDefault(desc, 8) || value.validityType != null) {
            output.encodeNullableSerializableElement(desc, 8, Int.serializer(), value.validityType)
        }
        // dayValidity is written only when it is not -1, its default.
        if(output.shouldEncodeElementDefault(desc, 9) || value.dayValidity != -1) {
            output.encodeIntElement(desc, 9, value.dayValidity)
        }
        // enabled defaults to true, so only false is written unless defaults are requested.
        if(output.shouldEncodeElementDefault(desc, 10) || !value.enabled) {
            output.encodeBooleanElement(desc, 10, value.enabled)
        }
        if(output.shouldEncodeElementDefault(desc, 11) || value.fareDiscount != null) {
            output.encodeNullableSerializableElement(desc, 11, Int.serializer(), value.fareDiscount)
        }
        if(output.shouldEncodeElementDefault(desc, 12) || value.fareGroup != null) {
            output.encodeNullableSerializableElement(desc, 12, String.serializer(), value.fareGroup)
        }
        if(output.shouldEncodeElementDefault(desc, 13) || value.passengerCount != null) {
            output.encodeNullableSerializableElement(desc, 13, Int.serializer(), value.passengerCount)
        }
        // numberOfPassengers is omitted when it is 1.
        if(output.shouldEncodeElementDefault(desc, 14) || value.numberOfPassengers != 1) {
            output.encodeIntElement(desc, 14, value.numberOfPassengers)
        }
        if(output.shouldEncodeElementDefault(desc, 15) || value.pricingRule != null) {
            output.encodeNullableSerializableElement(desc, 15, String.serializer(), value.pricingRule)
        }
        if(output.shouldEncodeElementDefault(desc, 16) || value.paymentRef != null) {
            output.encodeNullableSerializableElement(desc, 16, String.serializer(), value.paymentRef)
        }
        if(output.shouldEncodeElementDefault(desc, 17) || value.vehicleType != null) {
            output.encodeNullableSerializableElement(desc, 17, Int.serializer(), value.vehicleType)
        }
        if(output.shouldEncodeElementDefault(desc, 18) || value.productId != null) {
            output.encodeNullableSerializableElement(desc, 18, String.serializer(), value.productId)
        }

        // Closes the structure, pairing the beginStructure call at the top.
        output.endStructure(desc)
    }
}
