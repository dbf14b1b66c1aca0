/*
 * Declares the Location2 wire model and its serializer, HciLocationSerializer, which maps 52
 * optional elements to and from the structure named "de.talnolor.hci.model.HCILocation". Five
 * places address elements by the same index, 0 through 51: the companion's serializers array, the
 * addElement calls, childSerializers, serialize and deserialize. An element that is added or moved
 * must change in all five. serialize writes an element only when it differs from its default or
 * the format asks for defaults. deserialize starts from those defaults, overwrites whatever the
 * input holds and builds the object by position, recursing through childLocL for nested locations.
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
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.propertyWithDefault

/**
 * Wire model for one location, read and written as "de.talnolor.hci.model.HCILocation" by
 * HciLocationSerializer. Each constructor default appears twice more: in serialize as the test for
 * leaving an element out, and in deserialize as the starting value. All three must agree.
 * Otherwise a value equal to the old default is dropped on write and comes back as something else
 * on read.
 */
@Serializable
class Location2(
    val altNameL: List<String> = emptyList(),
    val childLocL: List<Location2> = emptyList(),
    val countryCodeL: List<String> = emptyList(),
    var coordinates: Coord? = null,
    val dirRefL: List<Int> = emptyList(),
    val entryLocL: List<Int> = emptyList(),
    val extContL: List<HCIExternalContent> = emptyList(),
    val globalIdL: List<GlobalIdEntry> = emptyList(),
    val gridL: List<HCIGrid> = emptyList(),
    val mcpData: HCILocationMCPData? = null,
    val msgL: List<HCIMessage> = emptyList(),
    val nameFormatted: HCIText? = null,
    val ovwTrfRefL: List<HCITariffRef> = emptyList(),
    val pRefL: List<Int> = emptyList(),
    val pSERefL: List<Int> = emptyList(),
    val rRefL: List<Int> = emptyList(),
    val routeL: List<ExtContItem> = emptyList(),
    val stopLocL: List<Int> = emptyList(),
    val trfRes: HciTariffResult? = null,
    val userL: List<UserRecord> = emptyList(),
    val weatherInfos: List<WeatherInformation> = emptyList(),
    val tzOffset: Int? = null,
    val chgTime: String? = null,
    val defName: String? = null,
    val descr: String? = null,
    var dist: Int? = null,
    val dur: Int = 0,
    val entry: Boolean = false,
    var eteId: String? = null,
    var extId: String? = null,
    val icoX: Int? = null,
    val isFavorable: Boolean = true,
    val isHistorical: Boolean = true,
    val isMainMast: Boolean = false,
    val isPreferred: Boolean = false,
    val isRoutable: Boolean = true,
    val isSelectable: Boolean = true,
    var lid: String? = null,
    val mMastLocX: Int? = null,
    val mapDtlCntStyX: Int? = null,
    val mapMrkCntStyX: Int? = null,
    val matchValue: Int? = null,
    val meta: Boolean = false,
    var name: String? = null,
    val nameAlt: String? = null,
    val pCls: Int = -1,
    var _poolId: String? = null,
    val prvX: Int? = null,
    val state: State = State.F,
    var type: PoolSubType = PoolSubType.U,
    val vm: HCILocationViewMode? = null,
    val wt: Int = 0
) {
    // Delegates to the serialized _poolId, with "NOKIA.1" as its default
    var poolId: String by propertyWithDefault(this::_poolId, "NOKIA.1")

    // Holds the aliases and the shared serializers array, which has exactly 52 slots, one per
    // descriptor element. Slots 21 to 47 and slot 51 are null because those elements take a
    // primitive or nullable serializer chosen where it is used. Slots 48 to 50 carry the State,
    // PoolSubType and HCILocationViewMode serializers. A new element needs a slot here at the same
    // index as its addElement call.
    companion object {
        // The name other files give this serializer.
        val Serializer get() = HciLocationSerializer
        // A getter with no backing field, so each access returns the HciLocationSerializer object
        // itself, identical to what Serializer returns.
        val Location2Serializer get() = HciLocationSerializer
        // A third alias for that same object. Because the target is a Kotlin object, all three
        // names and serializer() below compare equal by identity.
        val LocationSerializer get() = HciLocationSerializer
        // Element serializers by index; null where the element's serializer is built inline
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            ArrayListSerializer(StringSerializer),
            null,
            ArrayListSerializer(StringSerializer),
            null,
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(HCIExternalContent.HCIExternalContentSerializer),
            ArrayListSerializer(GlobalIdEntry.GlobalIdEntrySerializer),
            ArrayListSerializer(HCIGrid.HCIGridSerializer),
            null,
            ArrayListSerializer(HCIMessage.HCIMessageSerializer),
            null,
            ArrayListSerializer(HCITariffRef.HCITariffRefSerializer),
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(ExtContItem.ExtContItemSerializer),
            ArrayListSerializer(IntSerializer),
            null,
            ArrayListSerializer(UserRecord.UserRecordSerializer),
            ArrayListSerializer(WeatherInformation.Companion.WeatherInformationSerializer),
            null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null,
            State.serializer(),
            PoolSubType.serializer(),
            HCILocationViewMode.serializer(),
            null,
        )

        // Returns the same object as the getters above, typed as KSerializer<Location2> for
        // callers that need that exact type.
        fun serializer(): KSerializer<Location2> = HciLocationSerializer
    }


    // A singleton whose only field is the descriptor, built once when the object initialises, so
    // one instance serves every Location2. childSerializers, serialize and deserialize all read
    // the companion's serializers array by index, so that array and the descriptor must keep the
    // same order.
    object HciLocationSerializer : GeneratedSerializer<Location2> {
        /**
         * Returns one serializer per element, 52 in all, in descriptor order, so a format can
         * inspect each element's type. Slot 1 is built from this object because a child list holds
         * Location2 itself. Nullable elements wrap their base serializer in .nullable, so the
         * reported type matches the property's nullability.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            // Entries 0, 2, 4 to 8, 10, 12 to 17, 19, 20, 48 and 49 come from the companion with
            // !!, which throws NullPointerException if any of those slots holds null. Entry 50 is
            // cast and wrapped in .nullable because vm may be null although slot 50 itself is not.
            return arrayOf(
                serializers[0]!!,
                ArrayListSerializer(HciLocationSerializer),
                serializers[2]!!,
                Coord.CoordSerializer.nullable,
                serializers[4]!!,
                serializers[5]!!,
                serializers[6]!!,
                serializers[7]!!,
                serializers[8]!!,
                HCILocationMCPData.HCILocationMCPDataSerializer.nullable,
                serializers[10]!!,
                HCIText.HCITextSerializer.nullable,
                serializers[12]!!,
                serializers[13]!!,
                serializers[14]!!,
                serializers[15]!!,
                serializers[16]!!,
                serializers[17]!!,
                HciTariffResult.HciTariffResultSerializer.nullable,
                serializers[19]!!,
                serializers[20]!!,
                IntSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer.nullable,
                IntSerializer,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer.nullable,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                StringSerializer.nullable,
                IntSerializer.nullable,
                IntSerializer.nullable,
                IntSerializer.nullable,
                IntSerializer.nullable,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer,
                StringSerializer.nullable,
                IntSerializer.nullable,
                serializers[48]!!,
                serializers[49]!!,
                (serializers[50] as KSerializer<HCILocationViewMode>).nullable,
                IntSerializer,
            )
        }

        /**
         * The serial name differs from the class name, so any format that records type names
         * writes the HCILocation name, not Location2. Passing this lets the descriptor obtain
         * element descriptors from childSerializers when first asked. The count 52 must equal the
         * number of addElement calls below.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocation", this, 52).apply {
                // The true argument marks the element optional. Because every one of the 52 calls
                // passes true, input may omit any element, and the matching local in deserialize
                // then keeps its starting value.
                addElement("altNameL", true)
                // Most wire names equal their property names. The exceptions are crd, TZOffset,
                // isFavrbl, isHstrbl, isPref and poolId, so renaming a property alone never
                // changes the keys on the wire.
                addElement("childLocL", true)
                addElement("countryCodeL", true)
                // The wire name is crd, not coordinates. Input must use this key, and index 3 ties
                // it to the coordinates property in both serialize and deserialize.
                addElement("crd", true)
                addElement("dirRefL", true)
                addElement("entryLocL", true)
                addElement("extContL", true)
                addElement("globalIdL", true)
                addElement("gridL", true)
                addElement("mcpData", true)
                addElement("msgL", true)
                addElement("nameFormatted", true)
                addElement("ovwTrfRefL", true)
                addElement("pRefL", true)
                addElement("pSERefL", true)
                addElement("rRefL", true)
                addElement("routeL", true)
                addElement("stopLocL", true)
                addElement("trfRes", true)
                addElement("userL", true)
                addElement("weatherInfos", true)
                // The wire name TZOffset, with capitals, belongs to the tzOffset property. A
                // format that matches names exactly will not accept tzOffset as this key.
                addElement("TZOffset", true)
                addElement("chgTime", true)
                addElement("defName", true)
                addElement("descr", true)
                addElement("dist", true)
                addElement("dur", true)
                addElement("entry", true)
                addElement("eteId", true)
                addElement("extId", true)
                addElement("icoX", true)
                // isFavrbl, and isHstrbl on the next line, are the wire names for isFavorable and
                // isHistorical. Only changing these strings changes the keys.
                addElement("isFavrbl", true)
                addElement("isHstrbl", true)
                addElement("isMainMast", true)
                // isPref is the wire name for isPreferred.
                addElement("isPref", true)
                addElement("isRoutable", true)
                addElement("isSelectable", true)
                addElement("lid", true)
                addElement("mMastLocX", true)
                addElement("mapDtlCntStyX", true)
                addElement("mapMrkCntStyX", true)
                addElement("matchValue", true)
                addElement("meta", true)
                addElement("name", true)
                addElement("nameAlt", true)
                addElement("pCls", true)
                // Element 46 is named poolId on the wire but is backed by the stored _poolId, not
                // by the delegated poolId property.
                addElement("poolId", true)
                addElement("prvX", true)
                addElement("state", true)
                addElement("type", true)
                addElement("vm", true)
                addElement("wt", true)
            }

        /**
         * Writes elements in index order, each guarded by the same test.
         * shouldEncodeElementDefault is true when the format wants values equal to their defaults
         * written too; otherwise an element is written only if it differs from its constructor
         * default. For example, with defaults not encoded, a Location2 whose only change is name =
         * "X" produces a structure holding just the name element.
         */
        override fun serialize(encoder: Encoder, value: Location2) {
            // beginStructure returns the composite encoder that every element write below goes
            // through. It stays open until endStructure at the end of this method.
            val output = encoder.beginStructure(descriptor)
            // Lists compare by content, so any empty list, whatever its class, counts as the
            // default and is skipped. A list holding one string differs and is written.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.altNameL != emptyList<String>()) {
                output.encodeSerializableElement(
                    descriptor,
                    0,
                    serializers[0] as KSerializer<List<String>>,
                    value.altNameL
                )
            }
            // ArrayListSerializer(this) calls back into serialize for each child, so the nesting
            // depth of childLocL sets the call depth. A fresh list serializer is built on every
            // call.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.childLocL != emptyList<Location2>()) {
                output.encodeSerializableElement(
                    descriptor,
                    1,
                    ArrayListSerializer(this),
                    value.childLocL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.countryCodeL != emptyList<String>()) {
                output.encodeSerializableElement(
                    descriptor,
                    2,
                    serializers[2] as KSerializer<List<String>>,
                    value.countryCodeL
                )
            }
            // Nullable elements go through encodeNullableSerializableElement. When the format
            // forces defaults, a null coordinates is written as an explicit null rather than left
            // out.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.coordinates != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    Coord.CoordSerializer,
                    value.coordinates
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.dirRefL != emptyList<Int>()) {
                output.encodeSerializableElement(
                    descriptor,
                    4,
                    serializers[4] as KSerializer<List<Int>>,
                    value.dirRefL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.entryLocL != emptyList<Int>()) {
                output.encodeSerializableElement(
                    descriptor,
                    5,
                    serializers[5] as KSerializer<List<Int>>,
                    value.entryLocL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.extContL != emptyList<HCIExternalContent>()) {
                output.encodeSerializableElement(
                    descriptor,
                    6,
                    serializers[6] as KSerializer<List<HCIExternalContent>>,
                    value.extContL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.globalIdL != emptyList<GlobalIdEntry>()) {
                output.encodeSerializableElement(
                    descriptor,
                    7,
                    serializers[7] as KSerializer<List<GlobalIdEntry>>,
                    value.globalIdL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.gridL != emptyList<HCIGrid>()) {
                output.encodeSerializableElement(
                    descriptor,
                    8,
                    serializers[8] as KSerializer<List<HCIGrid>>,
                    value.gridL
                )
            }
            // mcpData, nameFormatted, trfRes and the other nullable elements follow the same rule:
            // they are left out when null unless defaults are forced.
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.mcpData != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    9,
                    HCILocationMCPData.HCILocationMCPDataSerializer,
                    value.mcpData
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.msgL != emptyList<HCIMessage>()) {
                output.encodeSerializableElement(
                    descriptor,
                    10,
                    serializers[10] as KSerializer<List<HCIMessage>>,
                    value.msgL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 11) || value.nameFormatted != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    11,
                    HCIText.HCITextSerializer,
                    value.nameFormatted
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 12) || value.ovwTrfRefL != emptyList<HCITariffRef>()) {
                output.encodeSerializableElement(
                    descriptor,
                    12,
                    serializers[12] as KSerializer<List<HCITariffRef>>,
                    value.ovwTrfRefL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 13) || value.pRefL != emptyList<Int>()) {
                output.encodeSerializableElement(
                    descriptor,
                    13,
                    serializers[13] as KSerializer<List<Int>>,
                    value.pRefL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 14) || value.pSERefL != emptyList<Int>()) {
                output.encodeSerializableElement(
                    descriptor,
                    14,
                    serializers[14] as KSerializer<List<Int>>,
                    value.pSERefL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 15) || value.rRefL != emptyList<Int>()) {
                output.encodeSerializableElement(
                    descriptor,
                    15,
                    serializers[15] as KSerializer<List<Int>>,
                    value.rRefL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 16) || value.routeL != emptyList<ExtContItem>()) {
                output.encodeSerializableElement(
                    descriptor,
                    16,
                    serializers[16] as KSerializer<List<ExtContItem>>,
                    value.routeL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 17) || value.stopLocL != emptyList<Int>()) {
                output.encodeSerializableElement(
                    descriptor,
                    17,
                    serializers[17] as KSerializer<List<Int>>,
                    value.stopLocL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 18) || value.trfRes != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    18,
                    HciTariffResult.HciTariffResultSerializer,
                    value.trfRes
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 19) || value.userL != emptyList<UserRecord>()) {
                output.encodeSerializableElement(
                    descriptor,
                    19,
                    serializers[19] as KSerializer<List<UserRecord>>,
                    value.userL
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 20) || value.weatherInfos != emptyList<WeatherInformation>()) {
                output.encodeSerializableElement(
                    descriptor,
                    20,
                    serializers[20] as KSerializer<List<WeatherInformation>>,
                    value.weatherInfos
                )
            }
            // tzOffset is nullable, so its default is null, not 0. A tzOffset of 0 differs from
            // the default and is written.
            if (output.shouldEncodeElementDefault(descriptor, 21) || value.tzOffset != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    21,
                    IntSerializer,
                    value.tzOffset
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 22) || value.chgTime != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    22,
                    StringSerializer,
                    value.chgTime
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 23) || value.defName != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    23,
                    StringSerializer,
                    value.defName
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 24) || value.descr != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    24,
                    StringSerializer,
                    value.descr
                )
            }
            // dist is a var, so the value it holds when serialize runs, not the one it had at
            // construction, decides whether it is written.
            if (output.shouldEncodeElementDefault(descriptor, 25) || value.dist != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    25,
                    IntSerializer,
                    value.dist
                )
            }
            // dur is a plain Int with default 0, written through encodeIntElement only when
            // nonzero. After decoding, a dur of 0 in the input and an absent dur cannot be told
            // apart.
            if (output.shouldEncodeElementDefault(descriptor, 26) || value.dur != 0) {
                output.encodeIntElement(
                    descriptor,
                    26,
                    value.dur
                )
            }
            // entry defaults to false, so only true is written, and the Boolean itself serves as
            // the test.
            if (output.shouldEncodeElementDefault(descriptor, 27) || value.entry) {
                output.encodeBooleanElement(
                    descriptor,
                    27,
                    value.entry
                )
            }
            // eteId, extId, lid and name are vars. Setting one to null after construction drops it
            // from the output.
            if (output.shouldEncodeElementDefault(descriptor, 28) || value.eteId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    28,
                    StringSerializer,
                    value.eteId
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 29) || value.extId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    29,
                    StringSerializer,
                    value.extId
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 30) || value.icoX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    30,
                    IntSerializer,
                    value.icoX
                )
            }
            // isFavorable defaults to true, so the test is inverted and the flag is written only
            // when false. The same holds for isHistorical, isRoutable and isSelectable below.
            if (output.shouldEncodeElementDefault(descriptor, 31) || !value.isFavorable) {
                output.encodeBooleanElement(
                    descriptor,
                    31,
                    value.isFavorable
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 32) || !value.isHistorical) {
                output.encodeBooleanElement(
                    descriptor,
                    32,
                    value.isHistorical
                )
            }
            // isMainMast, isPreferred and meta default to false and are written only when true.
            if (output.shouldEncodeElementDefault(descriptor, 33) || value.isMainMast) {
                output.encodeBooleanElement(
                    descriptor,
                    33,
                    value.isMainMast
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 34) || value.isPreferred) {
                output.encodeBooleanElement(
                    descriptor,
                    34,
                    value.isPreferred
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 35) || !value.isRoutable) {
                output.encodeBooleanElement(
                    descriptor,
                    35,
                    value.isRoutable
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 36) || !value.isSelectable) {
                output.encodeBooleanElement(
                    descriptor,
                    36,
                    value.isSelectable
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 37) || value.lid != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    37,
                    StringSerializer,
                    value.lid
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 38) || value.mMastLocX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    38,
                    IntSerializer,
                    value.mMastLocX
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 39) || value.mapDtlCntStyX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    39,
                    IntSerializer,
                    value.mapDtlCntStyX
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 40) || value.mapMrkCntStyX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    40,
                    IntSerializer,
                    value.mapMrkCntStyX
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 41) || value.matchValue != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    41,
                    IntSerializer,
                    value.matchValue
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 42) || value.meta) {
                output.encodeBooleanElement(
                    descriptor,
                    42,
                    value.meta
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 43) || value.name != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    43,
                    StringSerializer,
                    value.name
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 44) || value.nameAlt != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    44,
                    StringSerializer,
                    value.nameAlt
                )
            }
            // pCls defaults to -1, so 0 is a real value here: pCls = 0 is written and pCls = -1 is
            // skipped.
            if (output.shouldEncodeElementDefault(descriptor, 45) || value.pCls != -1) {
                output.encodeIntElement(
                    descriptor,
                    45,
                    value.pCls
                )
            }
            // Reads _poolId directly, so a null is left out and reads back as null. Whatever the
            // delegated poolId reports in its place never reaches the wire.
            if (output.shouldEncodeElementDefault(descriptor, 46) || value._poolId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    46,
                    StringSerializer,
                    value._poolId
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 47) || value.prvX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    47,
                    IntSerializer,
                    value.prvX
                )
            }
            // Enum constants are single instances, so the identity test !== is enough: any state
            // other than State.F is written.
            if (output.shouldEncodeElementDefault(descriptor, 48) || value.state !== State.F) {
                output.encodeSerializableElement(
                    descriptor,
                    48,
                    serializers[48] as KSerializer<State>,
                    value.state
                )
            }
            // The same rule applies with PoolSubType.U as the default. type is a var, so a value
            // changed after construction is what gets written.
            if (output.shouldEncodeElementDefault(descriptor, 49) || value.type !== PoolSubType.U) {
                output.encodeSerializableElement(
                    descriptor,
                    49,
                    serializers[49] as KSerializer<PoolSubType>,
                    value.type
                )
            }
            // vm takes its serializer from slot 50, cast to the element type. The cast is
            // unchecked and holds only while slot 50 holds the HCILocationViewMode serializer.
            if (output.shouldEncodeElementDefault(descriptor, 50) || value.vm != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    50,
                    serializers[50] as KSerializer<HCILocationViewMode>,
                    value.vm
                )
            }
            // wt follows the same rule as dur and is skipped at 0.
            if (output.shouldEncodeElementDefault(descriptor, 51) || value.wt != 0) {
                output.encodeIntElement(
                    descriptor,
                    51,
                    value.wt
                )
            }
            // Closes the structure opened at the top. The format finishes the object only after
            // this call.
            output.endStructure(descriptor)
        }

        /**
         * Reads one Location2. Locals start at the constructor defaults, the input overwrites
         * those it contains, and the constructor runs once at the end. Elements the input omits
         * keep their starting values because every element was added as optional.
         */
        override fun deserialize(decoder: Decoder): Location2 {
            // The composite decoder returned here serves every element read in both branches below
            // until endStructure.
            val input = decoder.beginStructure(descriptor)
            // Each local's initial value is what its element gets when the key is absent. For
            // example, isFavorable below starts true, so input without an isFavrbl key yields
            // isFavorable = true.
            var altNameList = emptyList<String>()
            var childLocList = emptyList<Location2>()
            var countryCodeList = emptyList<String>()
            var coordinates: Coord? = null
            var dirRefList = emptyList<Int>()
            var entryLocList = emptyList<Int>()
            var extContList = emptyList<HCIExternalContent>()
            var globalIdList = emptyList<GlobalIdEntry>()
            var gridList = emptyList<HCIGrid>()
            var mcpData: HCILocationMCPData? = null
            var msgList = emptyList<HCIMessage>()
            var nameFormatted: HCIText? = null
            var ovwTrfRefList = emptyList<HCITariffRef>()
            var pRefList = emptyList<Int>()
            var pSERefList = emptyList<Int>()
            var rRefList = emptyList<Int>()
            var routeList = emptyList<ExtContItem>()
            var stopLocList = emptyList<Int>()
            var trfRes: HciTariffResult? = null
            var userList = emptyList<UserRecord>()
            var weatherInfos = emptyList<WeatherInformation>()
            var tzOffset: Int? = null
            var chgTime: String? = null
            var defName: String? = null
            var descr: String? = null
            var dist: Int? = null
            var dur = 0
            var entry = false
            var eteId: String? = null
            var extId: String? = null
            var icoX: Int? = null
            var isFavorable = true
            var isHistorical = true
            var isMainMast = false
            var isPreferred = false
            var isRoutable = true
            var isSelectable = true
            var lid: String? = null
            var mMastLocX: Int? = null
            var mapDtlCntStyX: Int? = null
            var mapMrkCntStyX: Int? = null
            var matchValue: Int? = null
            var meta = false
            var name: String? = null
            var nameAlt: String? = null
            var pCls = -1
            // Named poolId, but it holds element 46 and is passed to the _poolId parameter. The
            // raw string or null from the input is therefore stored, not the delegated default.
            var poolId: String? = null
            var prvX: Int? = null
            var state = State.F
            var type = PoolSubType.U
            var vm: HCILocationViewMode? = null
            var wt = 0
            // decodeSequentially returning true means the format supplies all 52 elements in index
            // order. Each is then read once without index lookups, and every starting value above
            // is overwritten.
            if (input.decodeSequentially()) {
                // The casts from KSerializer<*> are unchecked. They hold only while each slot's
                // serializer matches its element type.
                altNameList = input.decodeSerializableElement(descriptor, 0, serializers[0]!!) as List<String>
                // Child locations decode through this same object, so each nested location runs
                // deserialize recursively before its parent is built.
                childLocList = input.decodeSerializableElement(
                    descriptor,
                    1,
                    ArrayListSerializer(HciLocationSerializer)
                ) as List<Location2>
                countryCodeList = input.decodeSerializableElement(descriptor, 2, serializers[2]!!) as List<String>
                // Nullable elements are read through decodeNullableSerializableElement, which can
                // yield null even though the serializer passed in is non-null.
                coordinates = input.decodeNullableSerializableElement(descriptor, 3, Coord.CoordSerializer)
                dirRefList = input.decodeSerializableElement(descriptor, 4, serializers[4]!!) as List<Int>
                entryLocList = input.decodeSerializableElement(descriptor, 5, serializers[5]!!) as List<Int>
                extContList =
                    input.decodeSerializableElement(descriptor, 6, serializers[6]!!) as List<HCIExternalContent>
                globalIdList = input.decodeSerializableElement(descriptor, 7, serializers[7]!!) as List<GlobalIdEntry>
                gridList = input.decodeSerializableElement(descriptor, 8, serializers[8]!!) as List<HCIGrid>
                mcpData = input.decodeNullableSerializableElement(
                    descriptor,
                    9,
                    HCILocationMCPData.HCILocationMCPDataSerializer
                )
                msgList = input.decodeSerializableElement(descriptor, 10, serializers[10]!!) as List<HCIMessage>
                nameFormatted =
                    input.decodeNullableSerializableElement(descriptor, 11, HCIText.HCITextSerializer)
                ovwTrfRefList =
                    input.decodeSerializableElement(descriptor, 12, serializers[12]!!) as List<HCITariffRef>
                pRefList = input.decodeSerializableElement(descriptor, 13, serializers[13]!!) as List<Int>
                pSERefList = input.decodeSerializableElement(descriptor, 14, serializers[14]!!) as List<Int>
                rRefList = input.decodeSerializableElement(descriptor, 15, serializers[15]!!) as List<Int>
                routeList = input.decodeSerializableElement(descriptor, 16, serializers[16]!!) as List<ExtContItem>
                stopLocList = input.decodeSerializableElement(descriptor, 17, serializers[17]!!) as List<Int>
                trfRes = input.decodeNullableSerializableElement(
                    descriptor,
                    18,
                    HciTariffResult.HciTariffResultSerializer
                )
                userList = input.decodeSerializableElement(descriptor, 19, serializers[19]!!) as List<UserRecord>
                weatherInfos =
                    input.decodeSerializableElement(descriptor, 20, serializers[20]!!) as List<WeatherInformation>
                tzOffset = input.decodeNullableSerializableElement(descriptor, 21, IntSerializer)
                chgTime = input.decodeNullableSerializableElement(descriptor, 22, StringSerializer)
                defName = input.decodeNullableSerializableElement(descriptor, 23, StringSerializer)
                descr = input.decodeNullableSerializableElement(descriptor, 24, StringSerializer)
                dist = input.decodeNullableSerializableElement(descriptor, 25, IntSerializer)
                // Int and Boolean elements use primitive decode calls, matching the
                // encodeIntElement and encodeBooleanElement calls in serialize.
                dur = input.decodeIntElement(descriptor, 26)
                entry = input.decodeBooleanElement(descriptor, 27)
                eteId = input.decodeNullableSerializableElement(descriptor, 28, StringSerializer)
                extId = input.decodeNullableSerializableElement(descriptor, 29, StringSerializer)
                icoX = input.decodeNullableSerializableElement(descriptor, 30, IntSerializer)
                isFavorable = input.decodeBooleanElement(descriptor, 31)
                isHistorical = input.decodeBooleanElement(descriptor, 32)
                isMainMast = input.decodeBooleanElement(descriptor, 33)
                isPreferred = input.decodeBooleanElement(descriptor, 34)
                isRoutable = input.decodeBooleanElement(descriptor, 35)
                isSelectable = input.decodeBooleanElement(descriptor, 36)
                lid = input.decodeNullableSerializableElement(descriptor, 37, StringSerializer)
                mMastLocX = input.decodeNullableSerializableElement(descriptor, 38, IntSerializer)
                mapDtlCntStyX = input.decodeNullableSerializableElement(descriptor, 39, IntSerializer)
                mapMrkCntStyX = input.decodeNullableSerializableElement(descriptor, 40, IntSerializer)
                matchValue = input.decodeNullableSerializableElement(descriptor, 41, IntSerializer)
                meta = input.decodeBooleanElement(descriptor, 42)
                name = input.decodeNullableSerializableElement(descriptor, 43, StringSerializer)
                nameAlt = input.decodeNullableSerializableElement(descriptor, 44, StringSerializer)
                pCls = input.decodeIntElement(descriptor, 45)
                poolId = input.decodeNullableSerializableElement(descriptor, 46, StringSerializer)
                prvX = input.decodeNullableSerializableElement(descriptor, 47, IntSerializer)
                // state and type come from slots 48 and 49 and are cast to their enum types.
                state = input.decodeSerializableElement(descriptor, 48, serializers[48]!!) as State
                type = input.decodeSerializableElement(descriptor, 49, serializers[49]!!) as PoolSubType
                // vm is read through slot 50 with a nullable decode, then cast to the nullable
                // view-mode type.
                vm = input.decodeNullableSerializableElement(
                    descriptor,
                    50,
                    serializers[50]!!
                ) as HCILocationViewMode?
                wt = input.decodeIntElement(descriptor, 51)
            } else {
                // Formats that do not decode sequentially report one element index at a time, in
                // input order, until the done marker -1 ends the loop.
                loop@ while (true) {
                    // decodeElementIndex returns the descriptor index of the next element present.
                    // Any index outside 0 to 51 other than -1 reaches the else branch and throws
                    // UnknownFieldException, which aborts the whole decode.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        // altNameList is passed as the previous value. A format that merges
                        // repeated elements can extend it; a format that does not simply replaces
                        // it, so the last occurrence wins.
                        0 -> altNameList = input.decodeSerializableElement(
                            descriptor,
                            0,
                            serializers[0]!!,
                            altNameList
                        ) as List<String>

                        // Recurses as on the sequential path. A repeated childLocL key is handled
                        // like any other list element.
                        1 -> childLocList = input.decodeSerializableElement(
                            descriptor,
                            1,
                            ArrayListSerializer(HciLocationSerializer),
                            childLocList
                        ) as List<Location2>

                        2 -> countryCodeList = input.decodeSerializableElement(
                            descriptor,
                            2,
                            serializers[2]!!,
                            countryCodeList
                        ) as List<String>

                        // For nullable elements the previous value may still be null, and then
                        // there is nothing to merge into.
                        3 -> coordinates = input.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            Coord.CoordSerializer,
                            coordinates
                        )

                        4 -> dirRefList =
                            input.decodeSerializableElement(descriptor, 4, serializers[4]!!, dirRefList) as List<Int>
                        5 -> entryLocList =
                            input.decodeSerializableElement(descriptor, 5, serializers[5]!!, entryLocList) as List<Int>

                        6 -> extContList = input.decodeSerializableElement(
                            descriptor,
                            6,
                            serializers[6]!!,
                            extContList
                        ) as List<HCIExternalContent>

                        7 -> globalIdList = input.decodeSerializableElement(
                            descriptor,
                            7,
                            serializers[7]!!,
                            globalIdList
                        ) as List<GlobalIdEntry>

                        8 -> gridList =
                            input.decodeSerializableElement(descriptor, 8, serializers[8]!!, gridList) as List<HCIGrid>
                        9 -> mcpData = input.decodeNullableSerializableElement(
                            descriptor,
                            9,
                            HCILocationMCPData.HCILocationMCPDataSerializer,
                            mcpData
                        )

                        10 -> msgList =
                            input.decodeSerializableElement(descriptor, 10, serializers[10]!!, msgList) as List<HCIMessage>

                        11 -> nameFormatted = input.decodeNullableSerializableElement(
                            descriptor,
                            11,
                            HCIText.HCITextSerializer,
                            nameFormatted
                        )

                        12 -> ovwTrfRefList = input.decodeSerializableElement(
                            descriptor,
                            12,
                            serializers[12]!!,
                            ovwTrfRefList
                        ) as List<HCITariffRef>

                        13 -> pRefList =
                            input.decodeSerializableElement(descriptor, 13, serializers[13]!!, pRefList) as List<Int>

                        14 -> pSERefList =
                            input.decodeSerializableElement(descriptor, 14, serializers[14]!!, pSERefList) as List<Int>

                        15 -> rRefList =
                            input.decodeSerializableElement(descriptor, 15, serializers[15]!!, rRefList) as List<Int>

                        16 -> routeList = input.decodeSerializableElement(
                            descriptor,
                            16,
                            serializers[16]!!,
                            routeList
                        ) as List<ExtContItem>

                        17 -> stopLocList =
                            input.decodeSerializableElement(descriptor, 17, serializers[17]!!, stopLocList) as List<Int>

                        18 -> trfRes = input.decodeNullableSerializableElement(
                            descriptor,
                            18,
                            HciTariffResult.HciTariffResultSerializer,
                            trfRes
                        )

                        19 -> userList =
                            input.decodeSerializableElement(descriptor, 19, serializers[19]!!, userList) as List<UserRecord>

                        20 -> weatherInfos = input.decodeSerializableElement(
                            descriptor,
                            20,
                            serializers[20]!!,
                            weatherInfos
                        ) as List<WeatherInformation>

                        // An explicit null for TZOffset and an absent key both end as null, so the
                        // two cannot be told apart afterwards.
                        21 -> tzOffset = input.decodeNullableSerializableElement(
                            descriptor,
                            21,
                            IntSerializer,
                            tzOffset
                        )

                        22 -> chgTime = input.decodeNullableSerializableElement(
                            descriptor,
                            22,
                            StringSerializer,
                            chgTime
                        )

                        23 -> defName = input.decodeNullableSerializableElement(
                            descriptor,
                            23,
                            StringSerializer,
                            defName
                        )

                        24 -> descr = input.decodeNullableSerializableElement(
                            descriptor,
                            24,
                            StringSerializer,
                            descr
                        )

                        25 -> dist = input.decodeNullableSerializableElement(
                            descriptor,
                            25,
                            IntSerializer,
                            dist
                        )

                        // Primitive elements take no previous value, so a repeated dur key keeps
                        // only the last number read.
                        26 -> dur = input.decodeIntElement(descriptor, 26)
                        27 -> entry = input.decodeBooleanElement(descriptor, 27)
                        28 -> eteId = input.decodeNullableSerializableElement(
                            descriptor,
                            28,
                            StringSerializer,
                            eteId
                        )

                        29 -> extId = input.decodeNullableSerializableElement(
                            descriptor,
                            29,
                            StringSerializer,
                            extId
                        )

                        30 -> icoX = input.decodeNullableSerializableElement(
                            descriptor,
                            30,
                            IntSerializer,
                            icoX
                        )

                        // Each flag overwrites its local. An absent flag keeps its starting value,
                        // which is true for isFavorable, isHistorical, isRoutable and isSelectable
                        // and false for the rest.
                        31 -> isFavorable = input.decodeBooleanElement(descriptor, 31)
                        32 -> isHistorical = input.decodeBooleanElement(descriptor, 32)
                        33 -> isMainMast = input.decodeBooleanElement(descriptor, 33)
                        34 -> isPreferred = input.decodeBooleanElement(descriptor, 34)
                        35 -> isRoutable = input.decodeBooleanElement(descriptor, 35)
                        36 -> isSelectable = input.decodeBooleanElement(descriptor, 36)
                        37 -> lid = input.decodeNullableSerializableElement(
                            descriptor,
                            37,
                            StringSerializer,
                            lid
                        )

                        38 -> mMastLocX = input.decodeNullableSerializableElement(
                            descriptor,
                            38,
                            IntSerializer,
                            mMastLocX
                        )

                        39 -> mapDtlCntStyX = input.decodeNullableSerializableElement(
                            descriptor,
                            39,
                            IntSerializer,
                            mapDtlCntStyX
                        )

                        40 -> mapMrkCntStyX = input.decodeNullableSerializableElement(
                            descriptor,
                            40,
                            IntSerializer,
                            mapMrkCntStyX
                        )

                        41 -> matchValue = input.decodeNullableSerializableElement(
                            descriptor,
                            41,
                            IntSerializer,
                            matchValue
                        )

                        42 -> meta = input.decodeBooleanElement(descriptor, 42)
                        43 -> name = input.decodeNullableSerializableElement(
                            descriptor,
                            43,
                            StringSerializer,
                            name
                        )

                        44 -> nameAlt = input.decodeNullableSerializableElement(
                            descriptor,
                            44,
                            StringSerializer,
                            nameAlt
                        )

                        // pCls, like dur, has no previous-value form, and an absent key leaves -1.
                        45 -> pCls = input.decodeIntElement(descriptor, 45)
                        // The result lands in the poolId local, which becomes the _poolId argument
                        // below.
                        46 -> poolId = input.decodeNullableSerializableElement(
                            descriptor,
                            46,
                            StringSerializer,
                            poolId
                        )

                        47 -> prvX = input.decodeNullableSerializableElement(
                            descriptor,
                            47,
                            IntSerializer,
                            prvX
                        )

                        // state passes its current value as the previous value, starting at
                        // State.F; type does the same, starting at PoolSubType.U.
                        48 -> state = input.decodeSerializableElement(descriptor, 48, serializers[48]!!, state) as State
                        49 -> type =
                            input.decodeSerializableElement(descriptor, 49, serializers[49]!!, type) as PoolSubType
                        // vm is decoded through the nullable path with slot 50, then cast to the
                        // nullable view-mode type.
                        50 -> vm = input.decodeNullableSerializableElement(
                            descriptor,
                            50,
                            serializers[50]!!,
                            vm
                        ) as HCILocationViewMode?

                        51 -> wt = input.decodeIntElement(descriptor, 51)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Ends the structure before the object is built, so the whole Location2 has been
            // consumed from the input, whichever branch ran.
            input.endStructure(descriptor)
            // Arguments are positional and must follow the constructor's parameter order exactly.
            // Many neighbours share a type, such as pRefL, pSERefL and rRefL as List<Int>, or the
            // six adjacent Booleans. Reordering one side still compiles and silently moves values
            // into the wrong properties.
            return Location2(
                altNameList,
                childLocList,
                countryCodeList,
                coordinates,
                dirRefList,
                entryLocList,
                extContList,
                globalIdList,
                gridList,
                mcpData,
                msgList,
                nameFormatted,
                ovwTrfRefList,
                pRefList,
                pSERefList,
                rRefList,
                routeList,
                stopLocList,
                trfRes,
                userList,
                weatherInfos,
                tzOffset,
                chgTime,
                defName,
                descr,
                dist,
                dur,
                entry,
                eteId,
                extId,
                icoX,
                isFavorable,
                isHistorical,
                isMainMast,
                isPreferred,
                isRoutable,
                isSelectable,
                lid,
                mMastLocX,
                mapDtlCntStyX,
                mapMrkCntStyX,
                matchValue,
                meta,
                name,
                nameAlt,
                pCls,
                poolId,
                prvX,
                state,
                type,
                vm,
                wt,
            )
        }
    }
}
