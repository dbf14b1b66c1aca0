/*
 * Describes the request body for a station board query and converts it to and from a structured
 * format using fixed element indices. StationBoardRequest holds thirty options, each with a
 * default. Its nested Serializer object lists those options as descriptor elements 0 to 29, and
 * the companion's serializers array supplies the element serializers for the list and enum options
 * at the same indices. Decoding fills locals, records in a bit mask which indices arrived and
 * substitutes the declared default for each absent element. Encoding writes an element only when
 * it differs from that default or the encoder asks for defaults, so the descriptor,
 * childSerializers, both decode paths, serialize and the serializers array must all keep one index
 * order.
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
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.nullable

/**
 * Holds the station board options; every parameter has a default, so an empty request can be
 * built. The defaults here are repeated as literals in Serializer.deserialize, for absent
 * elements, and in Serializer.serialize, to skip unchanged values, so a changed default has to be
 * changed in all three places or round trips will differ. getWithRtOnly and wDays are delegating
 * accessors; the serializer reads and writes only the backing fields _getWithRtOnly and _wDays.
 */
@Serializable
public class StationBoardRequest(
  public var dirLoc: Location2? = null,
  public val impLocL: List<Location2> = emptyList(),
  public var jnyFltrL: List<JourneyFilter> = emptyList(),
  public val locFltrL: List<LocationFilter> = emptyList(),
  public var stbLoc: Location2? = null,
  public var aTimeS: String? = null,
  public var dTimeS: String? = null,
  public var date: String? = null,
  public val dateB: String? = null,
  public val dateE: String? = null,
  public val dur: Int = 0,
  public val getCancelledJnys: Boolean = true,
  public val getJnySameTime: Boolean = true,
  public val getPlannedOnly: Boolean = false,
  public val getSimpleTrainComposition: Boolean = false,
  public val getTrainComposition: Boolean = false,
  public var _getWithRtOnly: Boolean = false,
  public val grpMode: GroupMode = GroupMode.NONE,
  public var jid: String? = null,
  public var maxJny: Int = 50,
  public val minDur: Int = -1,
  public val per: Boolean = false,
  public val pslMaxStops: Int = -1,
  public val pslMode: PslMode = PslMode.OFF,
  public var qrCode: String? = null,
  public val sort: StationBoardSortType = StationBoardSortType.PT,
  public var time: String? = null,
  public var type: StationBoardType = StationBoardType.DEP,
  public var _wDays: String? = null,
  public val zoom: Int? = null
) : HCIServiceRequest() {
  // Public accessors delegating to the serialized backing properties
  public var getWithRtOnly: Boolean by createBoundProperty(false, this::_getWithRtOnly, "BVG.2")

  /**
   * Delegates to _wDays through createUnboundProperty; only _wDays is encoded, under the element
   * name wDays at index 28.
   */
  public var wDays: String? by createUnboundProperty(this::_wDays, "DB.VD.11")

  /**
   * Maps StationBoardRequest to elements by numeric index; every method below addresses fields by
   * the positions fixed in this descriptor.
   */
  public object Serializer : GeneratedSerializer<StationBoardRequest> {
    // Registers thirty elements under this serial name. The position of each addElement call is
    // its index, and the true flag marks every element optional, so input may omit any of them.
    // The count passed here must equal the number of addElement calls.
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_StationBoard",
        this, 30).apply {
      addElement("dirLoc", true)
      addElement("impLocL", true)
      addElement("jnyFltrL", true)
      addElement("locFltrL", true)
      addElement("stbLoc", true)
      addElement("aTimeS", true)
      addElement("dTimeS", true)
      addElement("date", true)
      addElement("dateB", true)
      addElement("dateE", true)
      addElement("dur", true)
      addElement("getCancelledJnys", true)
      addElement("getJnySameTime", true)
      addElement("getPlannedOnly", true)
      addElement("getSimpleTrainComposition", true)
      addElement("getTrainComposition", true)
      // The serial name is getWithRtOnly, while the value written and read is the backing field
      // _getWithRtOnly, so the wire name carries no underscore.
      addElement("getWithRtOnly", true)
      addElement("grpMode", true)
      addElement("jid", true)
      addElement("maxJny", true)
      addElement("minDur", true)
      addElement("per", true)
      addElement("pslMaxStops", true)
      addElement("pslMode", true)
      addElement("qrCode", true)
      addElement("sort", true)
      addElement("time", true)
      addElement("type", true)
      // As with index 16, the wire name wDays maps to the backing field _wDays.
      addElement("wDays", true)
      addElement("zoom", true)
    }

    // Returns one serializer per element in descriptor order. Indices 1, 2, 3, 17, 23, 25 and 27
    // come from the companion array, so the !! there fails if those slots are null. The rest are
    // built here, with .nullable on each nullable property.
    public override fun childSerializers(): Array<KSerializer<*>> {
      // Local alias for the companion array, reused for every index lookup below.
      val ks = serializers
      return arrayOf(
        Location2.Serializer.nullable,
        ks[1]!!,
        ks[2]!!,
        ks[3]!!,
        Location2.Serializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        ks[17]!!,
        StringSerializer.nullable,
        IntSerializer,
        IntSerializer,
        BooleanSerializer,
        IntSerializer,
        ks[23]!!,
        StringSerializer.nullable,
        ks[25]!!,
        StringSerializer.nullable,
        ks[27]!!,
        StringSerializer.nullable,
        IntSerializer.nullable
      )
    }

    // Reads a StationBoardRequest either in one fixed pass or through an index-driven loop. It
    // then builds the object through the primary constructor, filling in the declared default for
    // whatever the input lacked.
    public override fun deserialize(decoder: Decoder): StationBoardRequest {
      val desc = descriptor
      val io = decoder.beginStructure(desc)
      // Bit i is set once element i has been read; only bits 0 to 29 are used, which fits in an
      // Int.
      var bitMask = 0b00
      val ks = serializers
      var dirLoc: Location2? = null
      var impLocL: List<Location2>? = null
      var jnyFltrL: List<JourneyFilter>? = null
      var locFltrL: List<LocationFilter>? = null
      var stbLoc: Location2? = null
      var aTimeS: String? = null
      var dTimeS: String? = null
      var date: String? = null
      var dateB: String? = null
      var dateE: String? = null
      var dur: Int = 0
      // Locals start at type zero values, not at the declared defaults. getCancelledJnys starts
      // false while its default is true, which is why the constructor call checks bit 11 before
      // using it.
      var getCancelledJnys: Boolean = false
      var getJnySameTime: Boolean = false
      var getPlannedOnly: Boolean = false
      var getSimpleTrainComposition: Boolean = false
      var getTrainComposition: Boolean = false
      var getWithRtOnly: Boolean = false
      var grpMode: GroupMode? = null
      var jid: String? = null
      var maxJny: Int = 0
      var minDur: Int = 0
      var per: Boolean = false
      var pslMaxStops: Int = 0
      var pslMode: PslMode? = null
      var qrCode: String? = null
      var sort: StationBoardSortType? = null
      var time: String? = null
      var type: StationBoardType? = null
      var wDays: String? = null
      var zoom: Int? = null
      // When the decoder reports sequential mode, every element is read once in descriptor order
      // with no index lookups.
      if (io.decodeSequentially()) {
        // Marks all 30 elements as present: thirty one-bits equal 2^30 - 1 = 1073741823, so no
        // default is substituted afterwards.
        bitMask = 0b00111111111111111111111111111111
        // The last argument is the previous value; sequential mode has none, so null is passed.
        dirLoc = io.decodeNullableSerializableElement(desc, 0, Location2.Serializer, null)
        // The unchecked cast restores the element type of the companion's list serializer; it
        // holds only while slot 1 stays a list serializer of Location2.
        impLocL = io.decodeSerializableElement(desc, 1, ks[1] as KSerializer<List<Location2>>, null)
        jnyFltrL = io.decodeSerializableElement(desc, 2, ks[2] as KSerializer<List<JourneyFilter>>, null)
        locFltrL = io.decodeSerializableElement(desc, 3, ks[3] as KSerializer<List<LocationFilter>>, null)
        stbLoc = io.decodeNullableSerializableElement(desc, 4, Location2.Serializer, null)
        aTimeS = io.decodeNullableSerializableElement(desc, 5, StringSerializer, null)
        dTimeS = io.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
        date = io.decodeNullableSerializableElement(desc, 7, StringSerializer, null)
        dateB = io.decodeNullableSerializableElement(desc, 8, StringSerializer, null)
        dateE = io.decodeNullableSerializableElement(desc, 9, StringSerializer, null)
        dur = io.decodeIntElement(desc, 10)
        getCancelledJnys = io.decodeBooleanElement(desc, 11)
        getJnySameTime = io.decodeBooleanElement(desc, 12)
        getPlannedOnly = io.decodeBooleanElement(desc, 13)
        getSimpleTrainComposition = io.decodeBooleanElement(desc, 14)
        getTrainComposition = io.decodeBooleanElement(desc, 15)
        getWithRtOnly = io.decodeBooleanElement(desc, 16)
        grpMode = io.decodeSerializableElement(desc, 17, ks[17] as KSerializer<GroupMode>, null)
        jid = io.decodeNullableSerializableElement(desc, 18, StringSerializer, null)
        maxJny = io.decodeIntElement(desc, 19)
        minDur = io.decodeIntElement(desc, 20)
        per = io.decodeBooleanElement(desc, 21)
        pslMaxStops = io.decodeIntElement(desc, 22)
        pslMode = io.decodeSerializableElement(desc, 23, ks[23] as KSerializer<PslMode>, null)
        qrCode = io.decodeNullableSerializableElement(desc, 24, StringSerializer, null)
        sort = io.decodeSerializableElement(desc, 25, ks[25] as KSerializer<StationBoardSortType>, null)
        time = io.decodeNullableSerializableElement(desc, 26, StringSerializer, null)
        type = io.decodeSerializableElement(desc, 27, ks[27] as KSerializer<StationBoardType>, null)
        wDays = io.decodeNullableSerializableElement(desc, 28, StringSerializer, null)
        // zoom is the last element. An element appended to the descriptor needs a read after this
        // one, a branch in the loop and a bit in the mask above.
        zoom = io.decodeNullableSerializableElement(desc, 29, IntSerializer, null)
      }
      else
      loop@ while (true) {
        // Asks the decoder for the next element index, so elements may arrive in any order and in
        // any subset. An index outside 0..29 other than -1 is rejected with UnknownFieldException.
        when (val i = io.decodeElementIndex(desc)) {
          -1 -> {
            // -1 ends the structure. Locals never reached keep their zero values until the
            // defaults are applied in the constructor call.
            break@loop
          }
          0 -> run {
            // Passes the value read so far as the previous value, so a repeated key is decoded
            // with the earlier result available instead of null.
            dirLoc = io.decodeNullableSerializableElement(desc, 0, Location2.Serializer, dirLoc)
            // Each branch ORs in the bit 1 shl i for its own index; here i = 0 gives 1.
            bitMask = bitMask or 0b00000000000000000000000000000001
          }
          1 -> run {
            impLocL = io.decodeSerializableElement(desc, 1, ks[1] as KSerializer<List<Location2>>, impLocL)
            bitMask = bitMask or 0b00000000000000000000000000000010
          }
          2 -> run {
            jnyFltrL = io.decodeSerializableElement(desc, 2, ks[2] as KSerializer<List<JourneyFilter>>, jnyFltrL)
            bitMask = bitMask or 0b00000000000000000000000000000100
          }
          3 -> run {
            locFltrL = io.decodeSerializableElement(desc, 3, ks[3] as KSerializer<List<LocationFilter>>, locFltrL)
            bitMask = bitMask or 0b00000000000000000000000000001000
          }
          4 -> run {
            stbLoc = io.decodeNullableSerializableElement(desc, 4, Location2.Serializer, stbLoc)
            bitMask = bitMask or 0b00000000000000000000000000010000
          }
          5 -> run {
            aTimeS = io.decodeNullableSerializableElement(desc, 5, StringSerializer, aTimeS)
            bitMask = bitMask or 0b00000000000000000000000000100000
          }
          6 -> run {
            dTimeS = io.decodeNullableSerializableElement(desc, 6, StringSerializer, dTimeS)
            bitMask = bitMask or 0b00000000000000000000000001000000
          }
          7 -> run {
            date = io.decodeNullableSerializableElement(desc, 7, StringSerializer, date)
            bitMask = bitMask or 0b00000000000000000000000010000000
          }
          8 -> run {
            dateB = io.decodeNullableSerializableElement(desc, 8, StringSerializer, dateB)
            bitMask = bitMask or 0b00000000000000000000000100000000
          }
          9 -> run {
            dateE = io.decodeNullableSerializableElement(desc, 9, StringSerializer, dateE)
            bitMask = bitMask or 0b00000000000000000000001000000000
          }
          10 -> run {
            dur = io.decodeIntElement(desc, 10)
            bitMask = bitMask or 0b00000000000000000000010000000000
          }
          11 -> run {
            getCancelledJnys = io.decodeBooleanElement(desc, 11)
            bitMask = bitMask or 0b00000000000000000000100000000000
          }
          12 -> run {
            getJnySameTime = io.decodeBooleanElement(desc, 12)
            bitMask = bitMask or 0b00000000000000000001000000000000
          }
          13 -> run {
            getPlannedOnly = io.decodeBooleanElement(desc, 13)
            bitMask = bitMask or 0b00000000000000000010000000000000
          }
          14 -> run {
            getSimpleTrainComposition = io.decodeBooleanElement(desc, 14)
            bitMask = bitMask or 0b00000000000000000100000000000000
          }
          15 -> run {
            getTrainComposition = io.decodeBooleanElement(desc, 15)
            bitMask = bitMask or 0b00000000000000001000000000000000
          }
          16 -> run {
            getWithRtOnly = io.decodeBooleanElement(desc, 16)
            bitMask = bitMask or 0b00000000000000010000000000000000
          }
          17 -> run {
            // The enum serializer comes from companion slot 17. Whenever bit 17 ends up set,
            // grpMode holds a non-null decoded value, which the !! in the constructor call relies
            // on.
            grpMode = io.decodeSerializableElement(desc, 17, ks[17] as KSerializer<GroupMode>, grpMode)
            bitMask = bitMask or 0b00000000000000100000000000000000
          }
          18 -> run {
            jid = io.decodeNullableSerializableElement(desc, 18, StringSerializer, jid)
            bitMask = bitMask or 0b00000000000001000000000000000000
          }
          19 -> run {
            maxJny = io.decodeIntElement(desc, 19)
            // Bit 19 is 1 shl 19 = 524288. If maxJny never arrives, this bit stays clear and the
            // constructor receives 50 instead of the local 0.
            bitMask = bitMask or 0b00000000000010000000000000000000
          }
          20 -> run {
            minDur = io.decodeIntElement(desc, 20)
            // Without bit 20, minDur falls back to -1 rather than the local 0, matching the
            // declared default.
            bitMask = bitMask or 0b00000000000100000000000000000000
          }
          21 -> run {
            per = io.decodeBooleanElement(desc, 21)
            bitMask = bitMask or 0b00000000001000000000000000000000
          }
          22 -> run {
            pslMaxStops = io.decodeIntElement(desc, 22)
            bitMask = bitMask or 0b00000000010000000000000000000000
          }
          23 -> run {
            pslMode = io.decodeSerializableElement(desc, 23, ks[23] as KSerializer<PslMode>, pslMode)
            bitMask = bitMask or 0b00000000100000000000000000000000
          }
          24 -> run {
            qrCode = io.decodeNullableSerializableElement(desc, 24, StringSerializer, qrCode)
            bitMask = bitMask or 0b00000001000000000000000000000000
          }
          25 -> run {
            sort = io.decodeSerializableElement(desc, 25, ks[25] as KSerializer<StationBoardSortType>, sort)
            bitMask = bitMask or 0b00000010000000000000000000000000
          }
          26 -> run {
            time = io.decodeNullableSerializableElement(desc, 26, StringSerializer, time)
            bitMask = bitMask or 0b00000100000000000000000000000000
          }
          27 -> run {
            type = io.decodeSerializableElement(desc, 27, ks[27] as KSerializer<StationBoardType>, type)
            bitMask = bitMask or 0b00001000000000000000000000000000
          }
          28 -> run {
            wDays = io.decodeNullableSerializableElement(desc, 28, StringSerializer, wDays)
            bitMask = bitMask or 0b00010000000000000000000000000000
          }
          29 -> run {
            zoom = io.decodeNullableSerializableElement(desc, 29, IntSerializer, zoom)
            bitMask = bitMask or 0b00100000000000000000000000000000
          }
          else -> throw UnknownFieldException(i)
        }
      }
      // Closes the structure after either path and before the object is constructed.
      io.endStructure(desc)
      // Elements missing from the input keep their declared defaults
      return StationBoardRequest(
        dirLoc,
        if ((bitMask and 0b00000000000000000000000000000010) != 0) impLocL!! else emptyList(),
        if ((bitMask and 0b00000000000000000000000000000100) != 0) jnyFltrL!! else emptyList(),
        if ((bitMask and 0b00000000000000000000000000001000) != 0) locFltrL!! else emptyList(),
        stbLoc,
        aTimeS,
        dTimeS,
        date,
        dateB,
        dateE,
        dur,
        if ((bitMask and 0b00000000000000000000100000000000) != 0) getCancelledJnys else true,
        if ((bitMask and 0b00000000000000000001000000000000) != 0) getJnySameTime else true,
        getPlannedOnly,
        getSimpleTrainComposition,
        getTrainComposition,
        getWithRtOnly,
        if ((bitMask and 0b00000000000000100000000000000000) != 0) grpMode!! else GroupMode.NONE,
        jid,
        if ((bitMask and 0b00000000000010000000000000000000) != 0) maxJny else 50,
        if ((bitMask and 0b00000000000100000000000000000000) != 0) minDur else -1,
        per,
        if ((bitMask and 0b00000000010000000000000000000000) != 0) pslMaxStops else -1,
        if ((bitMask and 0b00000000100000000000000000000000) != 0) pslMode!! else PslMode.OFF,
        qrCode,
        if ((bitMask and 0b00000010000000000000000000000000) != 0) sort!! else StationBoardSortType.PT,
        time,
        if ((bitMask and 0b00001000000000000000000000000000) != 0) type!! else StationBoardType.DEP,
        wDays,
        zoom
      )
    }

    // Writes each element in descriptor order. An element whose value equals the default also used
    // in deserialize is skipped, unless shouldEncodeElementDefault returns true for that index.
    // Skipped elements then decode back to those same defaults.
    public override fun serialize(encoder: Encoder, value: StationBoardRequest) {
      val desc = descriptor
      val io = encoder.beginStructure(desc)
      val ks = serializers
      // A nullable element is written only when non-null, unless defaults are requested; in that
      // case a null value is encoded as well.
      if ((io.shouldEncodeElementDefault(desc, 0)) || (value.dirLoc != null)) {
        io.encodeNullableSerializableElement(desc, 0, Location2.Serializer, value.dirLoc)
      }
      // The list check compares by equality with an empty list, so any empty list is omitted and
      // any non-empty list is written, whatever its concrete class.
      if ((io.shouldEncodeElementDefault(desc, 1)) || (value.impLocL != emptyList<Location2>())) {
        io.encodeSerializableElement(desc, 1, ks[1] as KSerializer<List<Location2>>, value.impLocL)
      }
      if ((io.shouldEncodeElementDefault(desc, 2)) || (value.jnyFltrL != emptyList<JourneyFilter>())) {
        io.encodeSerializableElement(desc, 2, ks[2] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
      }
      if ((io.shouldEncodeElementDefault(desc, 3)) || (value.locFltrL != emptyList<LocationFilter>())) {
        io.encodeSerializableElement(desc, 3, ks[3] as KSerializer<List<LocationFilter>>, value.locFltrL)
      }
      if ((io.shouldEncodeElementDefault(desc, 4)) || (value.stbLoc != null)) {
        io.encodeNullableSerializableElement(desc, 4, Location2.Serializer, value.stbLoc)
      }
      if ((io.shouldEncodeElementDefault(desc, 5)) || (value.aTimeS != null)) {
        io.encodeNullableSerializableElement(desc, 5, StringSerializer, value.aTimeS)
      }
      if ((io.shouldEncodeElementDefault(desc, 6)) || (value.dTimeS != null)) {
        io.encodeNullableSerializableElement(desc, 6, StringSerializer, value.dTimeS)
      }
      if ((io.shouldEncodeElementDefault(desc, 7)) || (value.date != null)) {
        io.encodeNullableSerializableElement(desc, 7, StringSerializer, value.date)
      }
      if ((io.shouldEncodeElementDefault(desc, 8)) || (value.dateB != null)) {
        io.encodeNullableSerializableElement(desc, 8, StringSerializer, value.dateB)
      }
      if ((io.shouldEncodeElementDefault(desc, 9)) || (value.dateE != null)) {
        io.encodeNullableSerializableElement(desc, 9, StringSerializer, value.dateE)
      }
      if ((io.shouldEncodeElementDefault(desc, 10)) || (value.dur != 0)) {
        io.encodeIntElement(desc, 10, value.dur)
      }
      // The comparison constant is the default true, so in the default-omitting case only false is
      // written.
      if ((io.shouldEncodeElementDefault(desc, 11)) || (value.getCancelledJnys != true)) {
        io.encodeBooleanElement(desc, 11, value.getCancelledJnys)
      }
      if ((io.shouldEncodeElementDefault(desc, 12)) || (value.getJnySameTime != true)) {
        io.encodeBooleanElement(desc, 12, value.getJnySameTime)
      }
      if ((io.shouldEncodeElementDefault(desc, 13)) || (value.getPlannedOnly != false)) {
        io.encodeBooleanElement(desc, 13, value.getPlannedOnly)
      }
      if ((io.shouldEncodeElementDefault(desc, 14)) || (value.getSimpleTrainComposition != false)) {
        io.encodeBooleanElement(desc, 14, value.getSimpleTrainComposition)
      }
      if ((io.shouldEncodeElementDefault(desc, 15)) || (value.getTrainComposition != false)) {
        io.encodeBooleanElement(desc, 15, value.getTrainComposition)
      }
      // Reads the backing field, not the delegating getWithRtOnly accessor, to write index 16.
      if ((io.shouldEncodeElementDefault(desc, 16)) || (value._getWithRtOnly != false)) {
        io.encodeBooleanElement(desc, 16, value._getWithRtOnly)
      }
      if ((io.shouldEncodeElementDefault(desc, 17)) || (value.grpMode != GroupMode.NONE)) {
        io.encodeSerializableElement(desc, 17, ks[17] as KSerializer<GroupMode>, value.grpMode)
      }
      if ((io.shouldEncodeElementDefault(desc, 18)) || (value.jid != null)) {
        io.encodeNullableSerializableElement(desc, 18, StringSerializer, value.jid)
      }
      // With defaults not requested, maxJny = 50 is skipped and maxJny = 20 is written; on
      // decoding, the skipped case gets 50 back.
      if ((io.shouldEncodeElementDefault(desc, 19)) || (value.maxJny != 50)) {
        io.encodeIntElement(desc, 19, value.maxJny)
      }
      if ((io.shouldEncodeElementDefault(desc, 20)) || (value.minDur != -1)) {
        io.encodeIntElement(desc, 20, value.minDur)
      }
      if ((io.shouldEncodeElementDefault(desc, 21)) || (value.per != false)) {
        io.encodeBooleanElement(desc, 21, value.per)
      }
      if ((io.shouldEncodeElementDefault(desc, 22)) || (value.pslMaxStops != -1)) {
        io.encodeIntElement(desc, 22, value.pslMaxStops)
      }
      if ((io.shouldEncodeElementDefault(desc, 23)) || (value.pslMode != PslMode.OFF)) {
        io.encodeSerializableElement(desc, 23, ks[23] as KSerializer<PslMode>, value.pslMode)
      }
      if ((io.shouldEncodeElementDefault(desc, 24)) || (value.qrCode != null)) {
        io.encodeNullableSerializableElement(desc, 24, StringSerializer, value.qrCode)
      }
      if ((io.shouldEncodeElementDefault(desc, 25)) || (value.sort != StationBoardSortType.PT)) {
        io.encodeSerializableElement(desc, 25, ks[25] as KSerializer<StationBoardSortType>, value.sort)
      }
      if ((io.shouldEncodeElementDefault(desc, 26)) || (value.time != null)) {
        io.encodeNullableSerializableElement(desc, 26, StringSerializer, value.time)
      }
      if ((io.shouldEncodeElementDefault(desc, 27)) || (value.type != StationBoardType.DEP)) {
        io.encodeSerializableElement(desc, 27, ks[27] as KSerializer<StationBoardType>, value.type)
      }
      // Writes the backing _wDays under the element name wDays.
      if ((io.shouldEncodeElementDefault(desc, 28)) || (value._wDays != null)) {
        io.encodeNullableSerializableElement(desc, 28, StringSerializer, value._wDays)
      }
      if ((io.shouldEncodeElementDefault(desc, 29)) || (value.zoom != null)) {
        io.encodeNullableSerializableElement(desc, 29, IntSerializer, value.zoom)
      }
      // Closes the structure after all 30 checks; nothing is written after this call.
      io.endStructure(desc)
    }
  }

  /**
   * The companion is named Main. It holds the per-index serializers shared by Serializer and
   * exposes serializer() for lookup.
   */
  public companion object Main {
    @JvmField
    public val serializers: Array<KSerializer<*>?> = arrayOf(
      null,
      ArrayListSerializer(Location2.Serializer),
      ArrayListSerializer(JourneyFilter.JourneyFilterSerializer),
      ArrayListSerializer(LocationFilter.Serializer),
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      GroupMode.serializer(),
      null,
      null,
      null,
      null,
      null,
      PslMode.serializer(),
      null,
      StationBoardSortType.serializer(),
      null,
      StationBoardType.serializer(),
      null,
      null
    )

    /**
     * Returns the Serializer object, which both encodes and decodes this class.
     */
    public fun serializer(): KSerializer<StationBoardRequest> = Serializer
  }
}
