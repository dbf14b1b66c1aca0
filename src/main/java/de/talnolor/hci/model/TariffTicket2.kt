/*
 * Maps a tariff ticket record to and from a 20-element structured form through a hand-written
 * kotlinx.serialization GeneratedSerializer. The companion's serializer() hands out
 * TariffTicketSerializer, whose descriptor fixes each element's index and wire name.
 * childSerializers, deserialize and serialize all address elements by those same indices, and
 * deserialize passes the decoded values to the constructor in the same positional order, so all
 * four must be kept in step. Nullable elements default to null and the four Int elements default
 * to -1; on encode, an element equal to its default is written only when the format asks for
 * defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import de.talnolor.hci.model.TariffPrice2.TariffPriceSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable2
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.makeNullable

/**
 * Nine constructor parameters are mutable vars with a leading underscore, and those nine are the
 * ones registered in init; the rest are read-only. deserialize builds instances through this
 * constructor, passing all 20 arguments by position.
 */
@Serializable2
class TariffTicket2(

        val extCont: HCIExternalContent? = null,

        val price: TariffPrice2? = null,

        val addData: String? = null,

        val description: String? = null,

        var _destLocId: Int = -1,

        val dtl: String? = null,

        val fromSectionId: String? = null,

        val fromStopRef: Int? = null,

        var _fValDate: String? = null,

        var _fValTime: String? = null,

        val icon: Int? = null,

        val name: String? = null,

        var _outputName: String? = null,

        var _startLocId: Int = -1,

        val toSectionId: String? = null,

        val toStopRef: Int? = null,

        var _tValDate: String? = null,

        var _tValTime: String? = null,

        var _typeKey: Int = -1,

        var _viaLocId: Int = -1,
) {
    /**
     * Returns the single serializer object, so callers get the same instance on every call.
     */
    companion object {
        fun serializer(): KSerializer<TariffTicket2> {
            return TariffTicketSerializer
        }
    }

    /**
     * Holds no per-call state: everything read or written lives in locals of deserialize or in the
     * encoder and decoder, so one instance serves every call.
     */
    object TariffTicketSerializer : GeneratedSerializer<TariffTicket2> {
        /**
         * Declares 20 elements, each flagged optional by the second addElement argument, so a key
         * missing from the input leaves the local default in place. The position of each
         * addElement call is the element index used everywhere else in this object, and the string
         * is the key on the wire.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffTicket", this@TariffTicketSerializer, 20).apply {
            addElement("extCont", true)
            addElement("price", true)
            addElement("addData", true)
            // Several wire names differ from the property names: description goes out as desc,
            // fromSectionId as fSecId, fromStopRef as fStopRefX, icon as icoX, and the to-side
            // counterparts as tSecId and tStopRefX.
            addElement("desc", true)
            addElement("destLocId", true)
            addElement("dtl", true)
            addElement("fSecId", true)
            addElement("fStopRefX", true)
            addElement("fValDate", true)
            addElement("fValTime", true)
            addElement("icoX", true)
            addElement("name", true)
            addElement("outputName", true)
            addElement("startLocId", true)
            addElement("tSecId", true)
            addElement("tStopRefX", true)
            addElement("tValDate", true)
            addElement("tValTime", true)
            addElement("typeKey", true)
            addElement("viaLocId", true)
        }

        /**
         * Returns one serializer per element index, in descriptor order. Each property typed as
         * nullable gets the nullable wrapper, and the four Int elements that default to -1
         * (indices 4, 13, 18 and 19) get plain IntSerializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(
                    HCIExternalContentSerializer.makeNullable(),
                    TariffPriceSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    IntSerializer,
                    StringSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    IntSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    IntSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    IntSerializer,
                    StringSerializer.makeNullable(),
                    IntSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    StringSerializer.makeNullable(),
                    IntSerializer,
                    IntSerializer
            )
        }

        /**
         * Reads one structure and returns a new TariffTicket2. The locals start at the same
         * defaults as the constructor (null or -1), so an element absent from the input keeps its
         * constructor default. For example, input holding only startLocId = 12 yields startLocId
         * 12, with destLocId, typeKey and viaLocId all -1.
         */
        override fun deserialize(decoder: Decoder): TariffTicket2 {
            // beginStructure is paired with the endStructure call after all elements are read.
            val composite: CompositeDecoder = decoder.beginStructure(descriptor)
            var extCont: HCIExternalContent? = null
            var price: TariffPrice2? = null
            var addData: String? = null
            var description: String? = null
            var destLocId = -1
            var dtl: String? = null
            var fromSectionId: String? = null
            var fromStopRef: Int? = null
            // The locals use full from and to names, while the matching properties are _fValDate,
            // _fValTime, _tValDate and _tValTime; the constructor call maps them by position.
            var fromValDate: String? = null
            var fromValTime: String? = null
            var icon: Int? = null
            var name: String? = null
            var outputName: String? = null
            var startLocId = -1
            var toSectionId: String? = null
            var toStopRef: Int? = null
            var toValDate: String? = null
            var toValTime: String? = null
            var typeKey = -1
            var viaLocId = -1
            // In sequential mode the decoder supplies every element in index order. Each element
            // is therefore read exactly once, with no previous value and no decodeElementIndex
            // call.
            if (composite.decodeSequentially()) {
                extCont = composite.decodeNullableSerializableElement(descriptor, 0, HCIExternalContentSerializer, null)
                price = composite.decodeNullableSerializableElement(descriptor, 1, TariffPriceSerializer, null)
                addData = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
                description = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                // Int elements go through decodeIntElement, which has no null path, so these four
                // can never be decoded as null.
                destLocId = composite.decodeIntElement(descriptor, 4)
                dtl = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                fromSectionId = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                fromStopRef = composite.decodeNullableSerializableElement(descriptor, 7, IntSerializer, null)
                fromValDate = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                fromValTime = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                icon = composite.decodeNullableSerializableElement(descriptor, 10, IntSerializer, null)
                name = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
                outputName = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
                startLocId = composite.decodeIntElement(descriptor, 13)
                toSectionId = composite.decodeNullableSerializableElement(descriptor, 14, StringSerializer, null)
                toStopRef = composite.decodeNullableSerializableElement(descriptor, 15, IntSerializer, null)
                toValDate = composite.decodeNullableSerializableElement(descriptor, 16, StringSerializer, null)
                toValTime = composite.decodeNullableSerializableElement(descriptor, 17, StringSerializer, null)
                typeKey = composite.decodeIntElement(descriptor, 18)
                viaLocId = composite.decodeIntElement(descriptor, 19)
            } else {
                // Otherwise elements may arrive in any order and some may be missing, so the loop
                // asks for the next index until DECODE_DONE.
                var loop = true
                while (loop) {
                    // Any index outside 0..19 reaches the else branch and throws
                    // UnknownFieldException.
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        // Ends the loop; each local still holds either its default or the last
                        // value read for it.
                        CompositeDecoder.DECODE_DONE -> loop = false
                        0 -> {
                            // The current local is passed as the previous value, so a key that
                            // appears twice is decoded with the earlier value at hand, and the
                            // result replaces the local.
                            extCont = composite.decodeNullableSerializableElement(descriptor, 0, HCIExternalContentSerializer, extCont)
                        }

                        1 -> {
                            price = composite.decodeNullableSerializableElement(descriptor, 1, TariffPriceSerializer, price)
                        }

                        2 -> {
                            addData = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, addData)
                        }

                        3 -> {
                            description = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, description)
                        }

                        4 -> {
                            // A repeated Int element simply overwrites the earlier value, so the
                            // last one read wins.
                            destLocId = composite.decodeIntElement(descriptor, 4)
                        }

                        5 -> {
                            dtl = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, dtl)
                        }

                        6 -> {
                            fromSectionId = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, fromSectionId)
                        }

                        7 -> {
                            fromStopRef = composite.decodeNullableSerializableElement(descriptor, 7, IntSerializer, fromStopRef)
                        }

                        8 -> {
                            fromValDate = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, fromValDate)
                        }

                        9 -> {
                            fromValTime = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, fromValTime)
                        }

                        10 -> {
                            icon = composite.decodeNullableSerializableElement(descriptor, 10, IntSerializer, icon)
                        }

                        11 -> {
                            name = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, name)
                        }

                        12 -> {
                            outputName = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, outputName)
                        }

                        13 -> {
                            startLocId = composite.decodeIntElement(descriptor, 13)
                        }

                        14 -> {
                            toSectionId = composite.decodeNullableSerializableElement(descriptor, 14, StringSerializer, toSectionId)
                        }

                        15 -> {
                            toStopRef = composite.decodeNullableSerializableElement(descriptor, 15, IntSerializer, toStopRef)
                        }

                        16 -> {
                            toValDate = composite.decodeNullableSerializableElement(descriptor, 16, StringSerializer, toValDate)
                        }

                        17 -> {
                            toValTime = composite.decodeNullableSerializableElement(descriptor, 17, StringSerializer, toValTime)
                        }

                        18 -> {
                            typeKey = composite.decodeIntElement(descriptor, 18)
                        }

                        19 -> {
                            viaLocId = composite.decodeIntElement(descriptor, 19)
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Closes the structure opened by beginStructure; it must follow the last element read.
            composite.endStructure(descriptor)
            // Arguments follow constructor order, which matches element indices 0 through 19.
            return TariffTicket2(extCont, price, addData, description, destLocId, dtl, fromSectionId, fromStopRef, fromValDate, fromValTime, icon, name, outputName, startLocId, toSectionId, toStopRef, toValDate, toValTime, typeKey, viaLocId)
        }

        /**
         * Writes only the elements that differ from their defaults. When
         * shouldEncodeElementDefault returns true for an index, that element is written even if it
         * holds its default.
         */
        override fun serialize(encoder: Encoder, value: TariffTicket2) {
            val composite: CompositeEncoder = encoder.beginStructure(descriptor)
            // For nullable elements the default is null. A null extCont is skipped unless the
            // format wants defaults, in which case it is written as an explicit null through the
            // nullable encode call.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.extCont != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, HCIExternalContentSerializer, value.extCont)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.price != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, TariffPriceSerializer, value.price)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.addData != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.addData)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.description != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.description)
            }
            // For the Int elements the default is -1. A _destLocId of 5 is always written, while
            // -1 is written only when shouldEncodeElementDefault(descriptor, 4) is true. Because
            // decoding also starts at -1, an omitted -1 reads back as -1.
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value._destLocId != -1) {
                composite.encodeIntElement(descriptor, 4, value._destLocId)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 5) || value.dtl != null) {
                composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.dtl)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || value.fromSectionId != null) {
                composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.fromSectionId)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || value.fromStopRef != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.fromStopRef)
            }
            // Encoding reads the underscore-named properties directly, but their element names
            // drop the underscore; for example, _fValDate goes out as fValDate.
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value._fValDate != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value._fValDate)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9) || value._fValTime != null) {
                composite.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value._fValTime)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 10) || value.icon != null) {
                composite.encodeNullableSerializableElement(descriptor, 10, IntSerializer, value.icon)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 11) || value.name != null) {
                composite.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.name)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 12) || value._outputName != null) {
                composite.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value._outputName)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 13) || value._startLocId != -1) {
                composite.encodeIntElement(descriptor, 13, value._startLocId)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 14) || value.toSectionId != null) {
                composite.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.toSectionId)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 15) || value.toStopRef != null) {
                composite.encodeNullableSerializableElement(descriptor, 15, IntSerializer, value.toStopRef)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 16) || value._tValDate != null) {
                composite.encodeNullableSerializableElement(descriptor, 16, StringSerializer, value._tValDate)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 17) || value._tValTime != null) {
                composite.encodeNullableSerializableElement(descriptor, 17, StringSerializer, value._tValTime)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 18) || value._typeKey != -1) {
                composite.encodeIntElement(descriptor, 18, value._typeKey)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 19) || value._viaLocId != -1) {
                composite.encodeIntElement(descriptor, 19, value._viaLocId)
            }
            // Runs even when every element was skipped, which gives an empty structure.
            composite.endStructure(descriptor)
        }
    }

    /**
     * Runs on every construction, including instances built by deserialize. Each of the nine
     * underscore properties is passed by reference with the same string argument. The four Int
     * properties go to createBoundProperty together with -1, the same value as their constructor
     * default, and the five String properties go to createUnboundProperty.
     */
    init {
        createBoundProperty(-1, ::_destLocId, "DYNAMO.1")
        createUnboundProperty(::_fValDate, "DYNAMO.1")
        createUnboundProperty(::_fValTime, "DYNAMO.1")
        createUnboundProperty(::_outputName, "DYNAMO.1")
        createBoundProperty(-1, ::_startLocId, "DYNAMO.1")
        createUnboundProperty(::_tValDate, "DYNAMO.1")
        createUnboundProperty(::_tValTime, "DYNAMO.1")
        createBoundProperty(-1, ::_typeKey, "DYNAMO.1")
        createBoundProperty(-1, ::_viaLocId, "DYNAMO.1")
    }
}
