/*
 * Hand-writes the kotlinx.serialization serializer for a scoring group that can nest further
 * groups of the same type. deserialize reads the ten elements either in one fixed pass or index by
 * index, gathering values into locals and recording each one read as a bit in `seen`. It then
 * hands everything to the constructor, whose init rejects input lacking any of the first three
 * elements and fills defaults for absent optional ones. serialize writes the three required
 * elements every time and skips an optional one when it equals that default, unless the encoder
 * asks for defaults. childSerializerArray is shared by childSerializers, serialize and
 * deserialize, indexed by element position.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * Fields are assigned only in init, from the bitmask constructor: bits 1, 2 and 4 belong to the
 * three required fields and 8 through 0x200 to the optional ones, in descriptor order.
 */
@Serializable
class HciConnectionScoreGroup (

  // each bit of seen tells whether the matching field was read; missing optional ones get their defaults
  seen: Int,

  grpId: String?,

  initScoringType: ConnectionScoringType?,

  conScoringL: List<HCIConnectionScoring>?,

  msgL: List<HCIMessage>?,

  requests: List<ScoreRequest>?,

  subL: List<HciConnectionScoreGroup>?,

  bitmask: Int?,

  icoX: Int?,

  name: String?,

  scrollable: Boolean,

)

{
  /**
   * Never null after construction; it is written as element 0 under the serial name "grpid".
   */
  @JvmField
  val grpId: String

  @JvmField
  val initScoringType: ConnectionScoringType

  @JvmField
  val conScoringL: List<HCIConnectionScoring>

  /**
   * emptyList() when element 3 was absent, and serialize then leaves it out unless the encoder
   * asks for defaults.
   */
  @JvmField
  val msgL: List<HCIMessage> // optional

  @JvmField
  val requests: List<ScoreRequest> // optional

  @JvmField
  val subL: List<HciConnectionScoreGroup> // optional

  /**
   * null both when element 6 was absent and when the input held an explicit null, so the two cases
   * cannot be told apart afterwards.
   */
  @JvmField
  val bitmask: Int? // optional

  @JvmField
  val icoX: Int? // optional

  @JvmField
  val name: String? // optional

  @JvmField
  val scrollable: Boolean // optional. Default: false

  /**
   * Example: seen = 11 (bits 1, 2 and 8) gives 11 and 7 = 3, so the check throws because bit 4
   * (conScoringL) is missing. With seen = 15 it passes, msgL comes from the argument and all later
   * fields take defaults.
   */
  init {
    // grpid, initScoringType and conScoringL are required
    if (7 != (seen and 7)) {
      // Receives seen, the required mask 7 and the descriptor, whose element order matches the bit
      // positions.
      throwMissingFieldException(seen, 7, Serializer.descriptor)
    }
    // Once the check has passed, a null argument can only reach here through a direct constructor
    // call, and the !! then throws NullPointerException.
    this.grpId = grpId!!
    this.initScoringType = initScoringType!!
    this.conScoringL = conScoringL!!
    // An argument is ignored when its bit is clear; when the bit is set it must be non-null.
    this.msgL = if ((seen and 8) == 0) emptyList() else msgL!!
    this.requests = if ((seen and 0x10) == 0) emptyList() else requests!!
    this.subL = if ((seen and 0x20) == 0) emptyList() else subL!!
    // For nullable fields the argument is taken as it is when the bit is set, so an explicit null
    // stays null.
    this.bitmask = if ((seen and 0x40) == 0) null else bitmask
    this.icoX = if ((seen and 0x80) == 0) null else icoX
    this.name = if ((seen and 0x100) == 0) null else name
    // A clear 0x200 bit forces false, even if true was passed.
    this.scrollable = if ((seen and 0x200) == 0) false else scrollable
  }

  /**
   * Entries are indexed by element position, so moving an element in the descriptor means moving
   * its entry here and its bit in init.
   */
  companion object {
    /**
     * Index 5 (subL) stays null here because every use builds ArrayListSerializer(Serializer) on the spot. Indexes
     * 0 and 6-9 are supplied in childSerializers instead.
     */
    @JvmField
    val childSerializerArray: Array<KSerializer<*>?> = arrayOf(
      null,
      ConnectionScoringType.serializer(),
      ArrayListSerializer(HCIConnectionScoring.Serializer),
      ArrayListSerializer(HCIMessage.Serializer),
      ArrayListSerializer(ScoreRequest.Serializer),
      null,
      null,
      null,
      null,
      null
    )

    /**
     * Returns the single Serializer object, the entry point kotlinx.serialization looks up for
     * this class.
     */
    fun serializer(): KSerializer<HciConnectionScoreGroup> {
      return Serializer
    }
  }

  /**
   * The descriptor is built once in init, and its element order fixes both the indexes passed to
   * every encode and decode call and the bit each element sets in seen.
   */
  object Serializer : GeneratedSerializer<HciConnectionScoreGroup> {
    override val descriptor: PluginGeneratedSerialDescriptor
    init {
      // The third argument, 10, must equal the number of addElement calls. Passing this object
      // lets the descriptor obtain element descriptors from childSerializers.
      descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIConnectionScoreGroup", this, 10).apply {
        // false for elements 0 to 2 marks them as required, matching the mask 7 checked in init.
        addElement("grpid", false)
        addElement("initScoringType", false)
        addElement("conScoringL", false)
        addElement("msgL", true)
        addElement("requests", true)
        addElement("subL", true)
        addElement("bitmask", true)
        addElement("icoX", true)
        addElement("name", true)
        addElement("scrollable", true)
      }
    }

    /**
     * Returns a non-null serializer for each of the ten indexes in descriptor order; t[1]!!
     * through t[4]!! depend on entries 1 to 4 of the shared array being filled.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
      val t = childSerializerArray
      return arrayOf(
        StringSerializer,
        t[1]!!,
        t[2]!!,
        t[3]!!,
        t[4]!!,
        ArrayListSerializer(Serializer),
        IntSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        BooleanSerializer
      )
    }

    /**
     * Example: a value with empty lists, null bitmask, icoX and name, and scrollable true writes
     * only indexes 0, 1, 2 and 9, unless shouldEncodeElementDefault returns true for the skipped
     * ones.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: HciConnectionScoreGroup) {
      val desc = descriptor
      val output = encoder.beginStructure(desc)
      val t = childSerializerArray
      output.encodeStringElement(desc, 0, value.grpId)
      output.encodeSerializableElement(desc, 1, t[1] as KSerializer<ConnectionScoringType>, value.initScoringType)
      output.encodeSerializableElement(desc, 2, t[2] as KSerializer<List<HCIConnectionScoring>>, value.conScoringL)
      // The comparison uses list equality, so any empty list counts as the default and is skipped.
      if (output.shouldEncodeElementDefault(desc, 3) || value.msgL != emptyList<HCIMessage>())
        output.encodeSerializableElement(desc, 3, t[3] as KSerializer<List<HCIMessage>>, value.msgL)
      if (output.shouldEncodeElementDefault(desc, 4) || value.requests != emptyList<ScoreRequest>())
        output.encodeSerializableElement(desc, 4, t[4] as KSerializer<List<ScoreRequest>>, value.requests)
      if (output.shouldEncodeElementDefault(desc, 5) || value.subL != emptyList<HciConnectionScoreGroup>())
        // The serializer is built on each call because subL holds elements of this same type,
        // which makes the encoding recursive.
        output.encodeSerializableElement(desc, 5, ArrayListSerializer(Serializer), value.subL)
      if (output.shouldEncodeElementDefault(desc, 6) || value.bitmask != null)
        // The nullable encode call takes the non-null IntSerializer and handles a null value
        // itself.
        output.encodeNullableSerializableElement(desc, 6, IntSerializer, value.bitmask)
      if (output.shouldEncodeElementDefault(desc, 7) || value.icoX != null)
        output.encodeNullableSerializableElement(desc, 7, IntSerializer, value.icoX)
      if (output.shouldEncodeElementDefault(desc, 8) || value.name != null)
        output.encodeNullableSerializableElement(desc, 8, StringSerializer, value.name)
      if (output.shouldEncodeElementDefault(desc, 9) || value.scrollable)
        output.encodeBooleanElement(desc, 9, value.scrollable)
      // endStructure must come after the last element so the encoder can close the structure.
      output.endStructure(desc)
    }

    /**
     * Values are only collected here; the required-field check and the defaults are left to the
     * constructor called at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HciConnectionScoreGroup {
      val desc = descriptor
      val input = decoder.beginStructure(desc)
      val t = childSerializerArray

      var grpId: String? = null
      var initScoringType: ConnectionScoringType? = null
      var conScoringL: List<HCIConnectionScoring>? = null
      var msgL: List<HCIMessage>? = null
      var requests: List<ScoreRequest>? = null
      var subL: List<HciConnectionScoreGroup>? = null
      var bitmask: Int? = null
      var icoX: Int? = null
      var name: String? = null
      var scrollable: Boolean = false
      var seen = 0
      // When decodeSequentially is true, the format delivers every element in index order, so all
      // ten are read directly and no index loop is needed.
      if (input.decodeSequentially()) {
        grpId = input.decodeStringElement(desc, 0) as String
        initScoringType = input.decodeSerializableElement(desc, 1, t[1]!!, null) as ConnectionScoringType
        conScoringL = input.decodeSerializableElement(desc, 2, t[2]!!, null) as List<HCIConnectionScoring>
        msgL = input.decodeSerializableElement(desc, 3, t[3]!!, null) as List<HCIMessage>
        requests = input.decodeSerializableElement(desc, 4, t[4]!!, null) as List<ScoreRequest>
        subL = input.decodeSerializableElement(desc, 5, ArrayListSerializer(Serializer), null) as List<HciConnectionScoreGroup>
        bitmask = input.decodeNullableSerializableElement(desc, 6, IntSerializer, null)
        icoX = input.decodeNullableSerializableElement(desc, 7, IntSerializer, null)
        name = input.decodeNullableSerializableElement(desc, 8, StringSerializer, null)
        scrollable = input.decodeBooleanElement(desc, 9)
        // 1023 is 0x3FF, bits 0 to 9, marking all ten fields as read.
        seen = 1023
      } else {
        var done = false
        // Indexes arrive one at a time until -1, and any value outside 0-9 throws UnknownFieldException. A repeated
        // index sets the same bit again. Each D or A call gets the value read so far.
        while (!done) {
          // decodeElementIndex returns -1 once the structure has no more elements.
          when (val i = input.decodeElementIndex(desc)) {
            -1 -> done = true
            0 -> {
              // A repeated index 0 replaces grpId outright, because decodeStringElement takes no
              // earlier value.
              grpId = input.decodeStringElement(desc, 0) as String
              seen = seen or 1
            }
            1 -> {
              initScoringType = input.decodeSerializableElement(desc, 1, t[1]!!, initScoringType) as ConnectionScoringType
              seen = seen or 2
            }
            2 -> {
              conScoringL = input.decodeSerializableElement(desc, 2, t[2]!!, conScoringL) as List<HCIConnectionScoring>
              seen = seen or 4
            }
            3 -> {
              msgL = input.decodeSerializableElement(desc, 3, t[3]!!, msgL) as List<HCIMessage>
              seen = seen or 8
            }
            4 -> {
              requests = input.decodeSerializableElement(desc, 4, t[4]!!, requests) as List<ScoreRequest>
              seen = seen or 16
            }
            5 -> {
              // The serializer is created afresh here as in serialize, so nested groups decode
              // recursively through this same method.
              subL = input.decodeSerializableElement(desc, 5, ArrayListSerializer(Serializer), subL) as List<HciConnectionScoreGroup>
              seen = seen or 32
            }
            6 -> {
              bitmask = input.decodeNullableSerializableElement(desc, 6, IntSerializer, bitmask)
              seen = seen or 64
            }
            7 -> {
              icoX = input.decodeNullableSerializableElement(desc, 7, IntSerializer, icoX)
              seen = seen or 128
            }
            8 -> {
              name = input.decodeNullableSerializableElement(desc, 8, StringSerializer, name)
              seen = seen or 256
            }
            9 -> {
              // Bit 512 is 0x200, the bit init tests for scrollable.
              scrollable = input.decodeBooleanElement(desc, 9)
              seen = seen or 512
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      // The structure is closed before construction, so a missing-field exception is thrown only
      // after the whole input has been consumed.
      input.endStructure(desc)

      // Example: input holding only grpid and initScoringType leaves seen at 3, and the
      // constructor then throws for conScoringL.
      return HciConnectionScoreGroup(seen, grpId, initScoringType, conScoringL, msgL, requests, subL, bitmask, icoX, name, scrollable)
    }
  }

    /** The same serializer, under the other name some callers use. */
    object HciConnectionScoreGroupSerializer : kotlinx.serialization.KSerializer<HciConnectionScoreGroup> by Serializer
}
