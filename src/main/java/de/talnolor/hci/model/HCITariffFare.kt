/*
 * Models one tariff fare entry as a class of 32 optional properties and converts it to and from
 * any kotlinx.serialization format through the hand-written serializer named in the annotation
 * below. Element indices 0 to 31 follow constructor order and are shared by
 * cachedChildSerializers, childSerializers, the descriptor, deserialize and serialize, so adding,
 * removing or reordering a property means changing all five in step. Decoding reads values into
 * locals, records which elements arrived in a 32-bit mask, and builds the object through the
 * constructor, which also runs the init block's registration calls. Encoding writes only values
 * that differ from the constructor defaults, unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Binds HCITariffFareSerializer as the serializer for this class, so every format uses its
 * descriptor and its default handling. The constructor defaults below are the values that
 * deserialize falls back to for missing elements and that serialize leaves out.
 */
@Serializable(with = HCITariffFare.HCITariffFareSerializer::class)
class HCITariffFare(

        val cFltrDataL: List<ClientFilterData> = listOf(),

        val extCont: HCIExternalContent? = null,

        val filterProps: HciTariffFilterProps? = null,

        val infoExt: HCIExternalContent? = null,

        val msgL: List<HCIMessage> = listOf(),

        val price: TariffPrice2? = null,

        val ticketL: List<TariffTicket2> = listOf(),

        val addData: String? = null,

        val addHint: String? = null,

        val bookStatus: String? = null,

        val circa: Boolean = false,

        val desc: String? = null,

        val descOverv: String? = null,

        val dtl: String? = null,

        val fSecId: String? = null,

        val fStopRefX: Int? = null,

        var fahrrad: Boolean? = null,

        var hasCity: Boolean = false,

        val icoX: Int? = null,

        val isBookable: Boolean = false,

        val isFromPrice: Boolean = false,

        val isPartPrice: Boolean = false,

        var isUpsell: Boolean = false,

        val name: String? = null,

        var retDesc: String? = null,

        var retDescOverv: String? = null,

        var retPrice: Int? = null,

        var retPriceIsCompletePrice: Boolean = false,

        val tSecId: String? = null,

        val tStopRefX: Int? = null,

        var targetCtx: String? = null,

        val verbundName: String? = null) {

    /**
     * Runs on every construction, including each object built by deserialize, after all
     * constructor values have been assigned. Each of the eight var properties is passed exactly
     * once, and no val property is passed. Every call hands over a property reference followed by
     * a list of version labels, and the bound calls also take a leading value.
     */
    init {

        // Version-dependent properties
        @Suppress("UnstableApiUsage")
        createUnboundProperty(this::fahrrad, "DB.R22.04.a", "DB.R22.08.a")

        // The leading false equals the constructor default of hasCity. Its label list is the same
        // as the lists for isUpsell and targetCtx, but each call has its own copy, so a label
        // added to one list does not reach the others.
        @Suppress("RemoveExplicitTypeArguments")
        createBoundProperty<Boolean>(false, this::hasCity, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a",  "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // Uses the same leading false and the same label list as hasCity, here for isUpsell, whose
        // constructor default is also false.
        @Suppress("RemoveExplicitTypeArguments")
        createBoundProperty<Boolean>(false, this::isUpsell, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a",  "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

        // retDesc is registered unbound, so no leading value is given; its constructor default is
        // null. Its label list equals the one for retDescOverv.
        @Suppress("UnstableApiUsage")
        createUnboundProperty(this::retDesc, "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

        // Uses the same labels as retDesc; retDescOverv also defaults to null.
        @Suppress("UnstableApiUsage")
        createUnboundProperty(this::retDescOverv, "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

        // retPrice and retPriceIsCompletePrice share one label list, which starts two labels
        // earlier than the list for retDesc and retDescOverv.
        @Suppress("UnstableApiUsage")
        createUnboundProperty(this::retPrice, "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

        // Unlike the two bound calls above, this call lets the type argument be inferred from the
        // property reference. The leading false again equals the constructor default.
        @Suppress("UnstableApiUsage")
        createBoundProperty(false, this::retPriceIsCompletePrice, "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

        // targetCtx, a nullable String that defaults to null, is registered unbound with the same
        // labels as hasCity and isUpsell.
        @Suppress("UnstableApiUsage")
        createUnboundProperty(this::targetCtx, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    }

    /**
     * Holds the shared table of child serializers and the serializer() accessor.
     * HCITariffFareSerializer reads the table from childSerializers, deserialize and serialize.
     */
    companion object {
        /**
         * Has one slot per element index. Only the three list elements, at indices 0, 4 and 6,
         * hold a serializer; every other slot is null. Those three slots are force-unwrapped or
         * cast in childSerializers, deserialize and serialize, so a new list property needs a
         * non-null slot at its own index. The list serializers are built once here instead of on
         * each call.
         */
        val cachedChildSerializers = arrayOf<KSerializer<*>?>(ListSerializer(ClientFilterData.serializer()), null, null, null, ListSerializer(HCIMessage.serializer()), null, ListSerializer(TariffTicket2.TariffTicketSerializer), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

        /**
         * Returns the singleton serializer object, the same one the class annotation names, so
         * explicit calls and annotation-based lookup agree.
         */
        fun serializer(): KSerializer<HCITariffFare> = HCITariffFareSerializer
    }

    /**
     * Every method addresses elements by index, and index n must mean the same property in all of
     * them. The unchecked casts below rely on the cached list slots holding exactly the list
     * serializers built in the companion.
     */
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    object HCITariffFareSerializer : GeneratedSerializer<HCITariffFare> {
        /**
         * Returns one serializer per element, in the same order as the descriptor's elements.
         * Nullable properties get .nullable wrappers; the three lists come from the cached table
         * without a wrapper; and non-null Booleans use the plain Boolean serializer.
         */
        override fun childSerializers() = arrayOf<KSerializer<*>>(cachedChildSerializers[0]!!, HCIExternalContent.HCIExternalContentSerializer.nullable, HciTariffFilterProps.serializer().nullable, HCIExternalContent.HCIExternalContentSerializer.nullable, cachedChildSerializers[4]!!, TariffPrice2.TariffPriceSerializer.nullable, cachedChildSerializers[6]!!, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, Boolean.serializer().nullable, Boolean.serializer(), Int.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, Boolean.serializer(), String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        /**
         * Describes the class under its fully qualified name with 32 elements, all marked
         * optional, so a format accepts input in which any of them is missing. The element names
         * are the property names, so keyed formats such as JSON read and write them as keys.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCITariffFare") {
            // Reuses childSerializers, so each element's descriptor comes from the same serializer
            // that deserialize and serialize use at that index.
            val children = childSerializers()
            // The order of these calls fixes the indices: cFltrDataL is 0 and verbundName is 31.
            // The mask bits in deserialize follow the same numbering.
            element("cFltrDataL", children[0].descriptor, isOptional = true); element("extCont", children[1].descriptor, isOptional = true); element("filterProps", children[2].descriptor, isOptional = true); element("infoExt", children[3].descriptor, isOptional = true); element("msgL", children[4].descriptor, isOptional = true); element("price", children[5].descriptor, isOptional = true); element("ticketL", children[6].descriptor, isOptional = true); element("addData", children[7].descriptor, isOptional = true); element("addHint", children[8].descriptor, isOptional = true); element("bookStatus", children[9].descriptor, isOptional = true); element("circa", children[10].descriptor, isOptional = true); element("desc", children[11].descriptor, isOptional = true); element("descOverv", children[12].descriptor, isOptional = true); element("dtl", children[13].descriptor, isOptional = true); element("fSecId", children[14].descriptor, isOptional = true); element("fStopRefX", children[15].descriptor, isOptional = true); element("fahrrad", children[16].descriptor, isOptional = true); element("hasCity", children[17].descriptor, isOptional = true); element("icoX", children[18].descriptor, isOptional = true); element("isBookable", children[19].descriptor, isOptional = true); element("isFromPrice", children[20].descriptor, isOptional = true); element("isPartPrice", children[21].descriptor, isOptional = true); element("isUpsell", children[22].descriptor, isOptional = true); element("name", children[23].descriptor, isOptional = true); element("retDesc", children[24].descriptor, isOptional = true); element("retDescOverv", children[25].descriptor, isOptional = true); element("retPrice", children[26].descriptor, isOptional = true); element("retPriceIsCompletePrice", children[27].descriptor, isOptional = true); element("tSecId", children[28].descriptor, isOptional = true); element("tStopRefX", children[29].descriptor, isOptional = true); element("targetCtx", children[30].descriptor, isOptional = true); element("verbundName", children[31].descriptor, isOptional = true)
        }

        /**
         * Reads one structure in whichever of the two modes the decoder offers, then builds the
         * object through the primary constructor. In the loop mode, nullable and Boolean locals
         * already start at the constructor defaults, so only the three lists need the mask to
         * choose their default.
         */
        override fun deserialize(decoder: Decoder): HCITariffFare {
            // Names the descriptor that every element call receives; the decoder uses it to match
            // indices to element names.
            val properties = descriptor
            // Every path that returns normally closes this structure with the endStructure call
            // after reading.
            val input = decoder.beginStructure(properties)

            // Bit n is set once element n has been read, and bit 31 is the sign bit. Only bits 0,
            // 4 and 6 are checked afterwards, to choose between the decoded list and an empty one.
            var bitField0 = 0

            // The locals mirror the properties in index order. The list locals are nullable even
            // though the properties are not, because in loop mode they stay null until their
            // element is read.
            var cFltrDataL: List<ClientFilterData>?
            var extCont: HCIExternalContent?
            var filterProps: HciTariffFilterProps?
            var infoExt: HCIExternalContent?
            var msgL: List<HCIMessage>?
            var price: TariffPrice2?
            var ticketL: List<TariffTicket2>?
            var addData: String?
            var addHint: String?
            var bookStatus: String?
            var circa: Boolean
            var desc: String?
            var descOverv: String?
            var dtl: String?
            var fSecId: String?
            var fStopRefX: Int?
            var fahrrad: Boolean?
            var hasCity: Boolean
            var icoX: Int?
            var isBookable: Boolean
            var isFromPrice: Boolean
            var isPartPrice: Boolean
            var isUpsell: Boolean
            var name: String?
            var retDesc: String?
            var retDescOverv: String?
            var retPrice: Int?
            var retPriceIsCompletePrice: Boolean
            var tSecId: String?
            var tStopRefX: Int?
            var targetCtx: String?
            var verbundName: String?


            if (input.decodeSequentially()) {
                // Sequential mode is taken only when the decoder reports that it supplies every
                // element in index order. Each element is therefore read exactly once at its fixed
                // index, with no loop and no index check.
                cFltrDataL = input.decodeSerializableElement(properties, 0, cachedChildSerializers[0] as KSerializer<List<ClientFilterData>>)
                // Nullable elements use the nullable decode call, which can yield null for an
                // element the input gives as null.
                extCont = input.decodeNullableSerializableElement(properties, 1, HCIExternalContent.HCIExternalContentSerializer)
                filterProps = input.decodeNullableSerializableElement(properties, 2, HciTariffFilterProps.serializer())
                infoExt = input.decodeNullableSerializableElement(properties, 3, HCIExternalContent.HCIExternalContentSerializer)
                // A list read in this mode is never null, and the all-ones mask below keeps it in
                // the final constructor call.
                msgL = input.decodeSerializableElement(properties, 4, cachedChildSerializers[4] as KSerializer<List<HCIMessage>>)
                price = input.decodeNullableSerializableElement(properties, 5, TariffPrice2.TariffPriceSerializer)
                ticketL = input.decodeSerializableElement(properties, 6, cachedChildSerializers[6] as KSerializer<List<TariffTicket2>>)
                addData = input.decodeNullableSerializableElement(properties, 7, String.serializer())
                addHint = input.decodeNullableSerializableElement(properties, 8, String.serializer())
                bookStatus = input.decodeNullableSerializableElement(properties, 9, String.serializer())
                // Non-null Booleans use the primitive decode call. A value is always read here, so
                // the constructor default never applies in this mode.
                circa = input.decodeBooleanElement(properties, 10)
                desc = input.decodeNullableSerializableElement(properties, 11, String.serializer())
                descOverv = input.decodeNullableSerializableElement(properties, 12, String.serializer())
                dtl = input.decodeNullableSerializableElement(properties, 13, String.serializer())
                fSecId = input.decodeNullableSerializableElement(properties, 14, String.serializer())
                fStopRefX = input.decodeNullableSerializableElement(properties, 15, Int.serializer())
                // fahrrad is a nullable Boolean, so, unlike circa and hasCity, it goes through the
                // nullable serializable call instead of decodeBooleanElement.
                fahrrad = input.decodeNullableSerializableElement(properties, 16, Boolean.serializer())
                hasCity = input.decodeBooleanElement(properties, 17)
                icoX = input.decodeNullableSerializableElement(properties, 18, Int.serializer())
                isBookable = input.decodeBooleanElement(properties, 19)
                isFromPrice = input.decodeBooleanElement(properties, 20)
                isPartPrice = input.decodeBooleanElement(properties, 21)
                isUpsell = input.decodeBooleanElement(properties, 22)
                name = input.decodeNullableSerializableElement(properties, 23, String.serializer())
                retDesc = input.decodeNullableSerializableElement(properties, 24, String.serializer())
                retDescOverv = input.decodeNullableSerializableElement(properties, 25, String.serializer())
                retPrice = input.decodeNullableSerializableElement(properties, 26, Int.serializer())
                retPriceIsCompletePrice = input.decodeBooleanElement(properties, 27)
                tSecId = input.decodeNullableSerializableElement(properties, 28, String.serializer())
                tStopRefX = input.decodeNullableSerializableElement(properties, 29, Int.serializer())
                targetCtx = input.decodeNullableSerializableElement(properties, 30, String.serializer())
                verbundName = input.decodeNullableSerializableElement(properties, 31, String.serializer())
                // 0xFFFFFFFF.toInt() is -1, so OR with it sets all 32 bits. That marks every
                // element as read, and the final constructor call keeps all three decoded lists.
                bitField0 = bitField0 or 0xFFFFFFFF.toInt()

            } else {
                // Each local starts at its property's constructor default, null or false. The
                // lists start as null and are replaced by an empty list at the end if their bit is
                // still clear.
                cFltrDataL = null
                extCont = null
                filterProps = null
                infoExt = null
                msgL = null
                price = null
                ticketL = null
                addData = null
                addHint = null
                bookStatus = null
                circa = false
                desc = null
                descOverv = null
                dtl = null
                fSecId = null
                fStopRefX = null
                fahrrad = null
                hasCity = false
                icoX = null
                isBookable = false
                isFromPrice = false
                isPartPrice = false
                isUpsell = false
                name = null
                retDesc = null
                retDescOverv = null
                retPrice = null
                retPriceIsCompletePrice = false
                tSecId = null
                tStopRefX = null
                targetCtx = null
                verbundName = null

                // Reads elements in whatever order and number the decoder reports them, until it
                // signals the end.
                loop@ while (true) {
                    // The decoder supplies the index by matching an input key against the
                    // descriptor's element names; -1 means that no elements remain.
                    when (val index = input.decodeElementIndex(properties)) {
                        -1 -> break@loop
                        // For a list element, the current value, null on the first read, is passed
                        // to the element serializer as the previous value. Bit 0 (0x1) records the
                        // read.
                        0 -> {
                            cFltrDataL = input.decodeSerializableElement(properties, 0, cachedChildSerializers[0] as KSerializer<List<ClientFilterData>>, cFltrDataL)
                            bitField0 = bitField0 or 0x00000001
                        }

                        // The bit for index n is 1 shl n; for extCont at index 1 that is 0x2. For
                        // the nullable elements the bit is set but never checked afterwards.
                        1 -> {
                            extCont = input.decodeNullableSerializableElement(properties, 1, HCIExternalContent.HCIExternalContentSerializer, extCont)
                            bitField0 = bitField0 or 0x00000002
                        }

                        2 -> {
                            filterProps = input.decodeNullableSerializableElement(properties, 2, HciTariffFilterProps.serializer(), filterProps)
                            bitField0 = bitField0 or 0x00000004
                        }

                        3 -> {
                            infoExt = input.decodeNullableSerializableElement(properties, 3, HCIExternalContent.HCIExternalContentSerializer, infoExt)
                            bitField0 = bitField0 or 0x00000008
                        }

                        // msgL at index 4 sets 0x10 (1 shl 4), one of the three bits the
                        // constructor call checks to keep the decoded list.
                        4 -> {
                            msgL = input.decodeSerializableElement(properties, 4, cachedChildSerializers[4] as KSerializer<List<HCIMessage>>, msgL)
                            bitField0 = bitField0 or 0x00000010
                        }

                        5 -> {
                            price = input.decodeNullableSerializableElement(properties, 5, TariffPrice2.TariffPriceSerializer, price)
                            bitField0 = bitField0 or 0x00000020
                        }

                        // ticketL at index 6 sets 0x40 (1 shl 6), the last of the three bits the
                        // constructor call checks.
                        6 -> {
                            ticketL = input.decodeSerializableElement(properties, 6, cachedChildSerializers[6] as KSerializer<List<TariffTicket2>>, ticketL)
                            bitField0 = bitField0 or 0x00000040
                        }

                        7 -> {
                            addData = input.decodeNullableSerializableElement(properties, 7, String.serializer(), addData)
                            bitField0 = bitField0 or 0x00000080
                        }

                        8 -> {
                            addHint = input.decodeNullableSerializableElement(properties, 8, String.serializer(), addHint)
                            bitField0 = bitField0 or 0x00000100
                        }

                        9 -> {
                            bookStatus = input.decodeNullableSerializableElement(properties, 9, String.serializer(), bookStatus)
                            bitField0 = bitField0 or 0x00000200
                        }

                        // A Boolean read overwrites the false start value. decodeBooleanElement
                        // takes no previous value.
                        10 -> {
                            circa = input.decodeBooleanElement(properties, 10)
                            bitField0 = bitField0 or 0x00000400
                        }

                        11 -> {
                            desc = input.decodeNullableSerializableElement(properties, 11, String.serializer(), desc)
                            bitField0 = bitField0 or 0x00000800
                        }

                        12 -> {
                            descOverv = input.decodeNullableSerializableElement(properties, 12, String.serializer(), descOverv)
                            bitField0 = bitField0 or 0x00001000
                        }

                        13 -> {
                            dtl = input.decodeNullableSerializableElement(properties, 13, String.serializer(), dtl)
                            bitField0 = bitField0 or 0x00002000
                        }

                        14 -> {
                            fSecId = input.decodeNullableSerializableElement(properties, 14, String.serializer(), fSecId)
                            bitField0 = bitField0 or 0x00004000
                        }

                        15 -> {
                            fStopRefX = input.decodeNullableSerializableElement(properties, 15, Int.serializer(), fStopRefX)
                            bitField0 = bitField0 or 0x00008000
                        }

                        // Index 16 sets 0x10000, which is 1 shl 16.
                        16 -> {
                            fahrrad = input.decodeNullableSerializableElement(properties, 16, Boolean.serializer(), fahrrad)
                            bitField0 = bitField0 or 0x00010000
                        }

                        17 -> {
                            hasCity = input.decodeBooleanElement(properties, 17)
                            bitField0 = bitField0 or 0x00020000
                        }

                        18 -> {
                            icoX = input.decodeNullableSerializableElement(properties, 18, Int.serializer(), icoX)
                            bitField0 = bitField0 or 0x00040000
                        }

                        19 -> {
                            isBookable = input.decodeBooleanElement(properties, 19)
                            bitField0 = bitField0 or 0x00080000
                        }

                        20 -> {
                            isFromPrice = input.decodeBooleanElement(properties, 20)
                            bitField0 = bitField0 or 0x00100000
                        }

                        21 -> {
                            isPartPrice = input.decodeBooleanElement(properties, 21)
                            bitField0 = bitField0 or 0x00200000
                        }

                        // If isUpsell is read more than once, the last value read wins, as for
                        // every other non-list element.
                        22 -> {
                            isUpsell = input.decodeBooleanElement(properties, 22)
                            bitField0 = bitField0 or 0x00400000
                        }

                        23 -> {
                            name = input.decodeNullableSerializableElement(properties, 23, String.serializer(), name)
                            bitField0 = bitField0 or 0x00800000
                        }

                        24 -> {
                            retDesc = input.decodeNullableSerializableElement(properties, 24, String.serializer(), retDesc)
                            bitField0 = bitField0 or 0x01000000
                        }

                        25 -> {
                            retDescOverv = input.decodeNullableSerializableElement(properties, 25, String.serializer(), retDescOverv)
                            bitField0 = bitField0 or 0x02000000
                        }

                        // retPrice at index 26 sets 0x04000000, which is 1 shl 26.
                        26 -> {
                            retPrice = input.decodeNullableSerializableElement(properties, 26, Int.serializer(), retPrice)
                            bitField0 = bitField0 or 0x04000000
                        }

                        27 -> {
                            retPriceIsCompletePrice = input.decodeBooleanElement(properties, 27)
                            bitField0 = bitField0 or 0x08000000
                        }

                        28 -> {
                            tSecId = input.decodeNullableSerializableElement(properties, 28, String.serializer(), tSecId)
                            bitField0 = bitField0 or 0x10000000
                        }

                        29 -> {
                            tStopRefX = input.decodeNullableSerializableElement(properties, 29, Int.serializer(), tStopRefX)
                            bitField0 = bitField0 or 0x20000000
                        }

                        30 -> {
                            targetCtx = input.decodeNullableSerializableElement(properties, 30, String.serializer(), targetCtx)
                            bitField0 = bitField0 or 0x40000000
                        }

                        // Bit 31 would be 0x80000000, which does not fit an Int literal, so
                        // Integer.MIN_VALUE, whose only set bit is the sign bit, stands for 1 shl
                        // 31. Any index outside 0 to 31 falls to the else branch and throws
                        // SerializationException.
                        31 -> {
                            verbundName = input.decodeNullableSerializableElement(properties, 31, String.serializer(), verbundName)
                            bitField0 = bitField0 or Integer.MIN_VALUE
                        }

                        else -> throw SerializationException("Unknown element index $index")
                    }
                }
            }

            // Closes the structure opened by beginStructure in both modes, after the last element
            // has been read and before the object is built.
            input.endStructure(properties)

            // Lists missing from the input fall back to their defaults
            return HCITariffFare(

                    cFltrDataL = if ((bitField0 and 0x00000001) == 0) listOf() else cFltrDataL!!,
                    extCont = extCont,
                    filterProps = filterProps,
                    infoExt = infoExt,
                    msgL = if ((bitField0 and 0x00000010) == 0) listOf() else msgL!!,
                    price = price,
                    ticketL = if ((bitField0 and 0x00000040) == 0) listOf() else ticketL!!,
                    addData = addData,
                    addHint = addHint,
                    bookStatus = bookStatus,
                    circa = circa,
                    desc = desc,
                    descOverv = descOverv,
                    dtl = dtl,
                    fSecId = fSecId,
                    fStopRefX = fStopRefX,
                    fahrrad = fahrrad,
                    hasCity = hasCity,
                    icoX = icoX,
                    isBookable = isBookable,
                    isFromPrice = isFromPrice,
                    isPartPrice = isPartPrice,
                    isUpsell = isUpsell,
                    name = name,
                    retDesc = retDesc,
                    retDescOverv = retDescOverv,
                    retPrice = retPrice,
                    retPriceIsCompletePrice = retPriceIsCompletePrice,
                    tSecId = tSecId,
                    tStopRefX = tStopRefX,
                    targetCtx = targetCtx,
                    verbundName = verbundName,
            )
        }

        /**
         * Writes elements in index order and skips any value equal to its constructor default,
         * unless shouldEncodeElementDefault reports that the format wants defaults. Because
         * deserialize restores the same defaults for missing elements, an omitted value decodes
         * back to an equal one.
         */
        override fun serialize(encoder: Encoder, value: HCITariffFare) {
            // Names the descriptor that every element write receives.
            val properties = descriptor
            // This structure is closed by the endStructure call after the last element has been
            // written.
            val output = encoder.beginStructure(properties)

            // The list check uses structural equality, so any empty list counts as the default and
            // is left out, while a list with at least one entry is always written.
            if (output.shouldEncodeElementDefault(properties, 0) || value.cFltrDataL != listOf<ClientFilterData>()) {
                output.encodeSerializableElement(properties, 0, cachedChildSerializers[0] as KSerializer<List<ClientFilterData>>, value.cFltrDataL)
            }
            // By default a nullable property is written only when it is non-null. When the format
            // asks for defaults, a null is written explicitly through the nullable encode call.
            if (output.shouldEncodeElementDefault(properties, 1) || value.extCont != null) {
                output.encodeNullableSerializableElement(properties, 1, HCIExternalContent.HCIExternalContentSerializer, value.extCont)
            }
            if (output.shouldEncodeElementDefault(properties, 2) || value.filterProps != null) {
                output.encodeNullableSerializableElement(properties, 2, HciTariffFilterProps.serializer(), value.filterProps)
            }
            if (output.shouldEncodeElementDefault(properties, 3) || value.infoExt != null) {
                output.encodeNullableSerializableElement(properties, 3, HCIExternalContent.HCIExternalContentSerializer, value.infoExt)
            }
            if (output.shouldEncodeElementDefault(properties, 4) || value.msgL != listOf<HCIMessage>()) {
                output.encodeSerializableElement(properties, 4, cachedChildSerializers[4] as KSerializer<List<HCIMessage>>, value.msgL)
            }
            if (output.shouldEncodeElementDefault(properties, 5) || value.price != null) {
                output.encodeNullableSerializableElement(properties, 5, TariffPrice2.TariffPriceSerializer, value.price)
            }
            if (output.shouldEncodeElementDefault(properties, 6) || value.ticketL != listOf<TariffTicket2>()) {
                output.encodeSerializableElement(properties, 6, cachedChildSerializers[6] as KSerializer<List<TariffTicket2>>, value.ticketL)
            }
            if (output.shouldEncodeElementDefault(properties, 7) || value.addData != null) {
                output.encodeNullableSerializableElement(properties, 7, String.serializer(), value.addData)
            }
            if (output.shouldEncodeElementDefault(properties, 8) || value.addHint != null) {
                output.encodeNullableSerializableElement(properties, 8, String.serializer(), value.addHint)
            }
            if (output.shouldEncodeElementDefault(properties, 9) || value.bookStatus != null) {
                output.encodeNullableSerializableElement(properties, 9, String.serializer(), value.bookStatus)
            }
            // For a non-null Boolean the value itself is the test: true is written, and false, the
            // default, is skipped.
            if (output.shouldEncodeElementDefault(properties, 10) || value.circa) {
                output.encodeBooleanElement(properties, 10, value.circa)
            }
            if (output.shouldEncodeElementDefault(properties, 11) || value.desc != null) {
                output.encodeNullableSerializableElement(properties, 11, String.serializer(), value.desc)
            }
            if (output.shouldEncodeElementDefault(properties, 12) || value.descOverv != null) {
                output.encodeNullableSerializableElement(properties, 12, String.serializer(), value.descOverv)
            }
            if (output.shouldEncodeElementDefault(properties, 13) || value.dtl != null) {
                output.encodeNullableSerializableElement(properties, 13, String.serializer(), value.dtl)
            }
            if (output.shouldEncodeElementDefault(properties, 14) || value.fSecId != null) {
                output.encodeNullableSerializableElement(properties, 14, String.serializer(), value.fSecId)
            }
            if (output.shouldEncodeElementDefault(properties, 15) || value.fStopRefX != null) {
                output.encodeNullableSerializableElement(properties, 15, Int.serializer(), value.fStopRefX)
            }
            // fahrrad is a nullable Boolean, so false is written here and only null is skipped,
            // unlike circa and hasCity, where false is skipped.
            if (output.shouldEncodeElementDefault(properties, 16) || value.fahrrad != null) {
                output.encodeNullableSerializableElement(properties, 16, Boolean.serializer(), value.fahrrad)
            }
            if (output.shouldEncodeElementDefault(properties, 17) || value.hasCity) {
                output.encodeBooleanElement(properties, 17, value.hasCity)
            }
            if (output.shouldEncodeElementDefault(properties, 18) || value.icoX != null) {
                output.encodeNullableSerializableElement(properties, 18, Int.serializer(), value.icoX)
            }
            if (output.shouldEncodeElementDefault(properties, 19) || value.isBookable) {
                output.encodeBooleanElement(properties, 19, value.isBookable)
            }
            if (output.shouldEncodeElementDefault(properties, 20) || value.isFromPrice) {
                output.encodeBooleanElement(properties, 20, value.isFromPrice)
            }
            if (output.shouldEncodeElementDefault(properties, 21) || value.isPartPrice) {
                output.encodeBooleanElement(properties, 21, value.isPartPrice)
            }
            if (output.shouldEncodeElementDefault(properties, 22) || value.isUpsell) {
                output.encodeBooleanElement(properties, 22, value.isUpsell)
            }
            if (output.shouldEncodeElementDefault(properties, 23) || value.name != null) {
                output.encodeNullableSerializableElement(properties, 23, String.serializer(), value.name)
            }
            if (output.shouldEncodeElementDefault(properties, 24) || value.retDesc != null) {
                output.encodeNullableSerializableElement(properties, 24, String.serializer(), value.retDesc)
            }
            if (output.shouldEncodeElementDefault(properties, 25) || value.retDescOverv != null) {
                output.encodeNullableSerializableElement(properties, 25, String.serializer(), value.retDescOverv)
            }
            // Zero counts as a real value and is written; only null is treated as the default.
            if (output.shouldEncodeElementDefault(properties, 26) || value.retPrice != null) {
                output.encodeNullableSerializableElement(properties, 26, Int.serializer(), value.retPrice)
            }
            // retPriceIsCompletePrice is written only when true, unless defaults are requested.
            if (output.shouldEncodeElementDefault(properties, 27) || value.retPriceIsCompletePrice) {
                output.encodeBooleanElement(properties, 27, value.retPriceIsCompletePrice)
            }
            if (output.shouldEncodeElementDefault(properties, 28) || value.tSecId != null) {
                output.encodeNullableSerializableElement(properties, 28, String.serializer(), value.tSecId)
            }
            if (output.shouldEncodeElementDefault(properties, 29) || value.tStopRefX != null) {
                output.encodeNullableSerializableElement(properties, 29, Int.serializer(), value.tStopRefX)
            }
            if (output.shouldEncodeElementDefault(properties, 30) || value.targetCtx != null) {
                output.encodeNullableSerializableElement(properties, 30, String.serializer(), value.targetCtx)
            }
            // verbundName at index 31 is the last element and is written only when non-null,
            // unless defaults are requested.
            if (output.shouldEncodeElementDefault(properties, 31) || value.verbundName != null) {
                output.encodeNullableSerializableElement(properties, 31, String.serializer(), value.verbundName)
            }

            // Closes the structure opened above; nothing further is written for this value.
            output.endStructure(properties)
        }

    }
}
