/*
 * Models a request with five optional fields, each with a fallback (null, an empty filter list or
 * CALC_ONLY), together with the kotlinx serializer that reads and writes it. Decoding gathers
 * fields into locals plus a bitmask of which elements arrived, then hands both to the seen-based
 * constructor, which substitutes the fallback for every absent bit. Encoding mirrors this by
 * writing a field only when it differs from its fallback or when the format asks for defaults.
 * Both constructors finish by passing each property reference to the register helpers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import talnolor.KSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.SerialDescriptor
import talnolor.Serializable
import kotlinx.serialization.UnknownFieldException
import talnolor.nullable
import talnolor.registerProperty
import talnolor.registerPropertyWithDefault
import kotlinx.serialization.builtins.serializer

/**
 * Fields are var, and the constructors hand the register helpers bound property references rather
 * than the values current at construction.
 */
@Serializable(with = HCIServiceRequest_JourneyStructGraphPos.Serializer::class)
public class HCIServiceRequest_JourneyStructGraphPos : HCIServiceRequest {
    public var _input: HCIStructGraphInputReference?
    public var _jnyFltrL: List<JourneyFilter>
    /**
     * Like _input, both interval fields decode to null when absent; no range check is made, so
     * zero or negative values pass through unchanged.
     */
    public var _intervalSize: Int?
    public var _intervalStep: Int?
    public var _trainPosMode: HCIJourneyTrainPosMode

    /**
     * Assigns values verbatim with no fallback logic, so serialize writes any non-default value
     * given here.
     */
    public constructor(
        _input: HCIStructGraphInputReference?,
        _jnyFltrL: List<JourneyFilter>,
        _intervalSize: Int?,
        _intervalStep: Int?,
        _trainPosMode: HCIJourneyTrainPosMode,
    ) {
        this._input = _input
        this._jnyFltrL = _jnyFltrL
        this._intervalSize = _intervalSize
        this._intervalStep = _intervalStep
        this._trainPosMode = _trainPosMode
        // Register each property under its SMARTVMS keys
        registerProperty(this::_input, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        // The list and the mode use the WithDefault variant with the same fallbacks that the
        // seen-based constructor and serialize treat as default.
        registerPropertyWithDefault(emptyList<JourneyFilter>(), this::_jnyFltrL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        registerProperty(this::_intervalSize, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        registerProperty(this::_intervalStep, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        registerPropertyWithDefault(HCIJourneyTrainPosMode.CALC_ONLY, this::_trainPosMode, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    }

    /**
     * Used by deserialize; bit n of seen marks element n as decoded, from bit 0 for input to bit 4
     * for trainPosMode. For example, seen = 0b00101 keeps input and intervalSize and sets jnyFltrL
     * to an empty list, intervalStep to null and trainPosMode to CALC_ONLY.
     */
    public constructor(
        seen: Int,
        input: HCIStructGraphInputReference?,
        jnyFltrL: List<JourneyFilter>?,
        intervalSize: Int?,
        intervalStep: Int?,
        trainPosMode: HCIJourneyTrainPosMode?,
    ) : super(seen) {
        this._input = if ((seen and 0b1) == 0) null else input
        // The !! relies on a set bit 1 arriving with a non-null list, which deserialize provides;
        // any other caller passing bit 1 with null gets a NullPointerException.
        this._jnyFltrL = if ((seen and 0b10) == 0) emptyList() else jnyFltrL!!
        this._intervalSize = if ((seen and 0b100) == 0) null else intervalSize
        this._intervalStep = if ((seen and 0b1000) == 0) null else intervalStep
        this._trainPosMode = if ((seen and 0b10000) == 0) HCIJourneyTrainPosMode.CALC_ONLY else trainPosMode!!
        // Register each property under its SMARTVMS keys
        registerProperty(this::_input, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        registerPropertyWithDefault(emptyList<JourneyFilter>(), this::_jnyFltrL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        registerProperty(this::_intervalSize, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        registerProperty(this::_intervalStep, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        registerPropertyWithDefault(HCIJourneyTrainPosMode.CALC_ONLY, this::_trainPosMode, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    }

    /**
     * Every field takes its fallback, so when defaults are not encoded this instance serializes as
     * an empty structure.
     */
    public constructor() : this(null, emptyList(), null, null, HCIJourneyTrainPosMode.CALC_ONLY)

    @Suppress("UNCHECKED_CAST")
    public object Serializer : GeneratedSerializer<HCIServiceRequest_JourneyStructGraphPos> {
        // Element order fixes indices 0 to 4 for the bitmask, childSerializers and both decode
        // branches; all five are flagged optional, so no key is ever reported missing.
        override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_JourneyStructGraphPos", this, 5
        ).apply {
            addElement("input", true)
            addElement("jnyFltrL", true)
            addElement("intervalSize", true)
            addElement("intervalStep", true)
            addElement("trainPosMode", true)
        }

        // Slots 1 and 4 reuse the list and enum serializers built in the companion's init block,
        // matching the casts in deserialize and serialize.
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HCIStructGraphInputReference.Serializer.nullable,
            serializers[1]!!,
            Int.serializer().nullable,
            Int.serializer().nullable,
            serializers[4]!!,
        )

        override fun deserialize(decoder: Decoder): HCIServiceRequest_JourneyStructGraphPos {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            // seen collects one bit per decoded element for the seen-based constructor.
            var seen = 0
            var input: HCIStructGraphInputReference? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var intervalSize: Int? = null
            var intervalStep: Int? = null
            var trainPosMode: HCIJourneyTrainPosMode? = null
            // In sequential mode the format delivers all five elements in descriptor order, so
            // each is read once and seen is set to 0b11111 outright.
            if (composite.decodeSequentially()) {
                input = composite.decodeNullableSerializableElement(desc, 0,
                    HCIStructGraphInputReference.Serializer
                )
                jnyFltrL = composite.decodeSerializableElement(desc, 1,
                    serializers[1] as KSerializer<List<JourneyFilter>>
                )
                intervalSize = composite.decodeNullableSerializableElement(desc, 2,
                    Int.serializer()
                )
                intervalStep = composite.decodeNullableSerializableElement(desc, 3,
                    Int.serializer()
                )
                trainPosMode = composite.decodeSerializableElement(desc, 4,
                    serializers[4] as KSerializer<HCIJourneyTrainPosMode>
                )
                seen = 0b11111
            } else {
                // Otherwise indices arrive in any order until DECODE_DONE; each branch passes the
                // value so far as the previous value and sets its bit, and an index beyond 4
                // throws UnknownFieldException.
                loop@ while (true) {
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            input = composite.decodeNullableSerializableElement(desc, 0,
                                HCIStructGraphInputReference.Serializer
                                , input)
                            seen = seen or 0b1
                        }
                        1 -> {
                            jnyFltrL = composite.decodeSerializableElement(desc, 1,
                                serializers[1] as KSerializer<List<JourneyFilter>>
                                , jnyFltrL)
                            seen = seen or 0b10
                        }
                        2 -> {
                            intervalSize = composite.decodeNullableSerializableElement(desc, 2,
                                Int.serializer()
                                , intervalSize)
                            seen = seen or 0b100
                        }
                        3 -> {
                            intervalStep = composite.decodeNullableSerializableElement(desc, 3,
                                Int.serializer()
                                , intervalStep)
                            seen = seen or 0b1000
                        }
                        4 -> {
                            trainPosMode = composite.decodeSerializableElement(desc, 4,
                                serializers[4] as KSerializer<HCIJourneyTrainPosMode>
                                , trainPosMode)
                            seen = seen or 0b10000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            return HCIServiceRequest_JourneyStructGraphPos(seen, input, jnyFltrL, intervalSize, intervalStep,
                trainPosMode)
        }

        // A field is skipped when it equals its fallback unless shouldEncodeElementDefault asks
        // for defaults; the list test is structural equality, so any empty list counts as default.
        override fun serialize(encoder: Encoder, value: HCIServiceRequest_JourneyStructGraphPos) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value._input != null)
                output.encodeNullableSerializableElement(desc, 0, HCIStructGraphInputReference.Serializer
                    , value._input)
            if (output.shouldEncodeElementDefault(desc, 1) || value._jnyFltrL != emptyList<JourneyFilter>())
                output.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<JourneyFilter>>
                    , value._jnyFltrL)
            if (output.shouldEncodeElementDefault(desc, 2) || value._intervalSize != null)
                output.encodeNullableSerializableElement(desc, 2, Int.serializer()
                    , value._intervalSize)
            if (output.shouldEncodeElementDefault(desc, 3) || value._intervalStep != null)
                output.encodeNullableSerializableElement(desc, 3, Int.serializer()
                    , value._intervalStep)
            if (output.shouldEncodeElementDefault(desc, 4) || value._trainPosMode != HCIJourneyTrainPosMode.CALC_ONLY)
                output.encodeSerializableElement(desc, 4, serializers[4] as KSerializer<HCIJourneyTrainPosMode>
                    , value._trainPosMode)
            output.endStructure(desc)
        }
    }

    @Suppress("unused")
    public companion object {
        /**
         * Only index 1 (the filter list) and index 4 (the mode enum) are filled; the other slots
         * stay null and are not read.
         */
        private val serializers = arrayOfNulls<KSerializer<*>?>(5)

        init {
            serializers[1] = ArrayListSerializer(JourneyFilter.Serializer)
            serializers[4] = HCIJourneyTrainPosMode.Companion.serializer()
        }

        public fun serializer(): KSerializer<HCIServiceRequest_JourneyStructGraphPos> = Serializer
    }
}
