package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.fy
import talnolor.in4
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.qt
import talnolor.sb2
import talnolor.xr1
import talnolor.yi0

/**
 * Built by Serializer from ten indexed fields. The seen bits, childSerializerArray, the descriptor
 * list and the indexes in serialize and deserialize all share one order, from grpid at 0 to
 * scrollable at 9.
 */
@fl5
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
  @JvmField
  val grpId: String

  @JvmField
  val initScoringType: ConnectionScoringType

  @JvmField
  val conScoringL: List<HCIConnectionScoring>

  @JvmField
  val msgL: List<HCIMessage> // optional

  @JvmField
  val requests: List<ScoreRequest> // optional

  @JvmField
  val subL: List<HciConnectionScoreGroup> // optional

  @JvmField
  val bitmask: Int? // optional

  @JvmField
  val icoX: Int? // optional

  @JvmField
  val name: String? // optional

  @JvmField
  val scrollable: Boolean // optional. Default: false

  init {
    // grpid, initScoringType and conScoringL are required
    if (7 != (seen and 7)) {
      // Mask 7 covers bits 0-2, the three required fields. in4.b gets seen, the mask and the
      // descriptor when any of them is clear, before the !! reads below rely on them.
      in4.b(seen, 7, Serializer.descriptor)
    }
    this.grpId = grpId!!
    this.initScoringType = initScoringType!!
    this.conScoringL = conScoringL!!
    // Each optional field has its own bit: 8 msgL, 0x10 requests, 0x20 subL, then 0x40 to 0x200
    // for the rest. A clear bit gives the same default that serialize leaves unwritten.
    this.msgL = if ((seen and 8) == 0) yi0.l() else msgL!!
    this.requests = if ((seen and 0x10) == 0) yi0.l() else requests!!
    this.subL = if ((seen and 0x20) == 0) yi0.l() else subL!!
    this.bitmask = if ((seen and 0x40) == 0) null else bitmask
    this.icoX = if ((seen and 0x80) == 0) null else icoX
    this.name = if ((seen and 0x100) == 0) null else name
    this.scrollable = if ((seen and 0x200) == 0) false else scrollable
  }

  companion object {
    /**
     * Index 5 (subL) stays null here because every use builds qj(Serializer) on the spot. Indexes
     * 0 and 6-9 are supplied in childSerializers instead.
     */
    @JvmField
    val childSerializerArray: Array<k23<*>?> = arrayOf(
      null,
      ConnectionScoringType.serializer(),
      qj(HCIConnectionScoring.Serializer),
      qj(HCIMessage.Serializer),
      qj(ScoreRequest.Serializer),
      null,
      null,
      null,
      null,
      null
    )

    fun serializer(): k23<HciConnectionScoreGroup> {
      return Serializer
    }
  }

  object Serializer : sb2<HciConnectionScoreGroup> {
    override val descriptor: jn4
    init {
      // Ten entries in index order. The first string is grpid, not grpId. The false flags sit on
      // the three fields init requires.
      descriptor = jn4("de.talnolor.hci.model.HCIConnectionScoreGroup", this, 10).apply {
        l("grpid", false)
        l("initScoringType", false)
        l("conScoringL", false)
        l("msgL", true)
        l("requests", true)
        l("subL", true)
        l("bitmask", true)
        l("icoX", true)
        l("name", true)
        l("scrollable", true)
      }
    }

    override fun childSerializers(): Array<k23<*>> {
      val t = childSerializerArray
      return arrayOf(
        e16,
        t[1]!!,
        t[2]!!,
        t[3]!!,
        t[4]!!,
        qj(Serializer),
        fy.u(dv2),
        fy.u(dv2),
        fy.u(e16),
        qt
      )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: xr1, value: HciConnectionScoreGroup) {
      val desc = descriptor
      val output = encoder.b(desc)
      val t = childSerializerArray
      output.B(desc, 0, value.grpId)
      output.n(desc, 1, t[1] as k23<ConnectionScoringType>, value.initScoringType)
      output.n(desc, 2, t[2] as k23<List<HCIConnectionScoring>>, value.conScoringL)
      // Optional fields are written only when m(desc, i) is true or the value differs from its
      // default. An omitted field reads back as that default. For example, scrollable false with m
      // false skips index 9, so seen lacks 512 and init sets false.
      if (output.m(desc, 3) || value.msgL != yi0.l<HCIMessage>())
        output.n(desc, 3, t[3] as k23<List<HCIMessage>>, value.msgL)
      if (output.m(desc, 4) || value.requests != yi0.l<ScoreRequest>())
        output.n(desc, 4, t[4] as k23<List<ScoreRequest>>, value.requests)
      if (output.m(desc, 5) || value.subL != yi0.l<HciConnectionScoreGroup>())
        output.n(desc, 5, qj(Serializer), value.subL)
      if (output.m(desc, 6) || value.bitmask != null)
        output.i(desc, 6, dv2, value.bitmask)
      if (output.m(desc, 7) || value.icoX != null)
        output.i(desc, 7, dv2, value.icoX)
      if (output.m(desc, 8) || value.name != null)
        output.i(desc, 8, e16, value.name)
      if (output.m(desc, 9) || value.scrollable)
        output.e(desc, 9, value.scrollable)
      output.c(desc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: m91): HciConnectionScoreGroup {
      val desc = descriptor
      val input = decoder.b(desc)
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
      // All ten fields are read in index order with no index loop, so seen becomes 1023, with bits
      // 0-9 set.
      if (input.z()) {
        grpId = input.e(desc, 0) as String
        initScoringType = input.D(desc, 1, t[1]!!, null) as ConnectionScoringType
        conScoringL = input.D(desc, 2, t[2]!!, null) as List<HCIConnectionScoring>
        msgL = input.D(desc, 3, t[3]!!, null) as List<HCIMessage>
        requests = input.D(desc, 4, t[4]!!, null) as List<ScoreRequest>
        subL = input.D(desc, 5, qj(Serializer), null) as List<HciConnectionScoreGroup>
        bitmask = input.A(desc, 6, dv2, null) as Int?
        icoX = input.A(desc, 7, dv2, null) as Int?
        name = input.A(desc, 8, e16, null) as String?
        scrollable = input.f(desc, 9)
        seen = 1023
      } else {
        var done = false
        // Indexes arrive one at a time until -1, and any value outside 0-9 throws np6. A repeated
        // index sets the same bit again. Each D or A call gets the value read so far.
        while (!done) {
          when (val i = input.l(desc)) {
            -1 -> done = true
            0 -> {
              grpId = input.e(desc, 0) as String
              seen = seen or 1
            }
            1 -> {
              initScoringType = input.D(desc, 1, t[1]!!, initScoringType) as ConnectionScoringType
              seen = seen or 2
            }
            2 -> {
              conScoringL = input.D(desc, 2, t[2]!!, conScoringL) as List<HCIConnectionScoring>
              seen = seen or 4
            }
            3 -> {
              msgL = input.D(desc, 3, t[3]!!, msgL) as List<HCIMessage>
              seen = seen or 8
            }
            4 -> {
              requests = input.D(desc, 4, t[4]!!, requests) as List<ScoreRequest>
              seen = seen or 16
            }
            5 -> {
              subL = input.D(desc, 5, qj(Serializer), subL) as List<HciConnectionScoreGroup>
              seen = seen or 32
            }
            6 -> {
              bitmask = input.A(desc, 6, dv2, bitmask) as Int?
              seen = seen or 64
            }
            7 -> {
              icoX = input.A(desc, 7, dv2, icoX) as Int?
              seen = seen or 128
            }
            8 -> {
              name = input.A(desc, 8, e16, name) as String?
              seen = seen or 256
            }
            9 -> {
              scrollable = input.f(desc, 9)
              seen = seen or 512
            }
            else -> throw np6(i)
          }
        }
      }
      input.c(desc)

      // seen is passed through so init can run the required check and fill defaults.
      return HciConnectionScoreGroup(seen, grpId, initScoringType, conScoringL, msgL, requests, subL, bitmask, icoX, name, scrollable)
    }
  }
}
