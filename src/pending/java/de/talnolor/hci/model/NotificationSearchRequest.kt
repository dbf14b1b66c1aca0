package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.fy
import talnolor.io0
import talnolor.jn4
import talnolor.jo0
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1

/**
 * All ten fields are optional. Each default is applied by the decoding constructor when the field
 * is absent, and serialize omits the field when it holds that default.
 */
@fl5
class NotificationSearchRequest : HCIServiceRequest {

    val jnyFltrL: List<JourneyFilter>
    val locFltrL: List<LocationFilter>
    val rect: HCIGeoRect?
    val date: String?
    val event: String?
    val period: Int
    val rcvRole: Role
    val rcvUId: String?
    val time: String?
    val uId: String?

    constructor() : this(
      -1, null, Role.U, null, null, null, null, null, listOf(), listOf()
    )

    // Each bit of seen marks a field that was present in the decoded input
    constructor(seen: Int, period: Int, rect: HCIGeoRect?, rcvRole: Role?, date: String?, event: String?, rcvUId: String?, time: String?, uId: String?, jnyFltrL: List<JourneyFilter>?, locFltrL: List<LocationFilter>?) : super(seen) {
        // Bits follow descriptor order (jnyFltrL is bit 0 through uId at bit 9), not parameter
        // order. period comes first among the parameters yet owns bit 5 (0x20).
        this.jnyFltrL = if ((seen and 1) == 0) listOf() else jnyFltrL!!
        this.locFltrL = if ((seen and 2) == 0) listOf() else locFltrL!!
        this.rect = if ((seen and 4) == 0) null else rect
        this.date = if ((seen and 8) == 0) null else date
        this.event = if ((seen and 0x10) == 0) null else event
        // An absent period becomes -1. deserialize starts it at 0, so only bit 5 decides whether
        // the decoded number is kept.
        this.period = if ((seen and 0x20) == 0) -1 else period
        // rcvRole is not nullable. When absent it becomes Role.U; when present, a null throws
        // NullPointerException at !!.
        this.rcvRole = if ((seen and 0x40) == 0) Role.U else rcvRole!!
        this.rcvUId = if ((seen and 0x80) == 0) null else rcvUId
        this.time = if ((seen and 0x100) == 0) null else time
        this.uId = if ((seen and 0x200) == 0) null else uId
    }

    /**
     * These defaults equal the ones the decoding constructor applies, so an instance built with
     * all defaults serializes with no fields unless enc.m forces them. A changed default must
     * change here, in the decoding constructor and in serialize together.
     */
    constructor(period: Int = -1, rect: HCIGeoRect? = null, rcvRole: Role = Role.U, date: String? = null, event: String? = null, rcvUId: String? = null, time: String? = null, uId: String? = null, jnyFltrL: List<JourneyFilter> = listOf(), locFltrL: List<LocationFilter> = listOf()) : super() {
        this.jnyFltrL = jnyFltrL
        this.locFltrL = locFltrL
        this.rect = rect
        this.date = date
        this.event = event
        this.period = period
        this.rcvRole = rcvRole
        this.rcvUId = rcvUId
        this.time = time
        this.uId = uId
    }

    companion object {
        /**
         * Slots 0, 1 and 6 must stay non-null because childSerializers unwraps them with !!. Every
         * other slot is null.
         */
        @JvmField
        val serializers = arrayOf<k23<*>?>(
          qj(JourneyFilter.Serializer),
          qj(LocationFilter.Serializer),
          null,
          null,
          null,
          null,
          Role.serializer(),
          null,
          null,
          null
        )

        fun serializer(): k23<NotificationSearchRequest> = Serializer
    }

    object Serializer : sb2<NotificationSearchRequest> {
        /**
         * The count 10 must equal the number of l calls, and every field is marked optional.
         */
        private val serialDescriptor = jn4("de.talnolor.hci.model.HCIServiceRequest_NotificationSearch", this, 10).apply {
            l("jnyFltrL", true)
            l("locFltrL", true)
            l("rect", true)
            l("date", true)
            l("event", true)
            l("period", true)
            l("rcvRole", true)
            l("rcvUId", true)
            l("time", true)
            l("uId", true)
        }

        override fun childSerializers(): Array<k23<*>> {
            val serializers = NotificationSearchRequest.serializers
            return arrayOf(
              serializers[0]!!,
              serializers[1]!!,
              fy.u(HCIGeoRect.Serializer),
              fy.u(e16.a),
              fy.u(e16.a),
              dv2.a,
              serializers[6]!!,
              fy.u(e16.a),
              fy.u(e16.a),
              fy.u(e16.a)
            )
        }

        override fun deserialize(decoder: m91): NotificationSearchRequest {
            val dcl = serialDescriptor
            val dec: io0 = decoder.b(dcl)
            val serializers = NotificationSearchRequest.serializers
            var jnyFltrL: List<JourneyFilter>? = null
            var locFltrL: List<LocationFilter>? = null
            var rect: HCIGeoRect? = null
            var date: String? = null
            var event: String? = null
            var period = 0
            var rcvRole: Role? = null
            var rcvUId: String? = null
            var time: String? = null
            var uId: String? = null
            var flags: Int
            // Every field is read in index order and all ten bits are set: 1023 = 2^10 − 1.
            if (dec.z()) {
                jnyFltrL = dec.D(dcl, 0, serializers[0] as k23<List<JourneyFilter>>, null)
                locFltrL = dec.D(dcl, 1, serializers[1] as k23<List<LocationFilter>>, null)
                rect = dec.A(dcl, 2, HCIGeoRect.Serializer, null)
                date = dec.A(dcl, 3, e16.a, null)
                event = dec.A(dcl, 4, e16.a, null)
                period = dec.F(dcl, 5)
                rcvRole = dec.D(dcl, 6, serializers[6] as k23<Role>, null)
                rcvUId = dec.A(dcl, 7, e16.a, null)
                time = dec.A(dcl, 8, e16.a, null)
                uId = dec.A(dcl, 9, e16.a, null)
                flags = 1023
            } else {
                flags = 0
                var reading = true
                while (reading) {
                    // -1 ends the object, any index outside 0..9 throws np6, and each case sets
                    // its own bit.
                    when (val i = dec.l(dcl)) {
                        -1 -> reading = false
                        0 -> {
                            jnyFltrL = dec.D(dcl, 0, serializers[0] as k23<List<JourneyFilter>>, jnyFltrL)
                            flags = flags or(1 shl 0)
                        }
                        1 -> {
                          locFltrL = dec.D(dcl, 1, serializers[1] as k23<List<LocationFilter>>, locFltrL)
                          flags = flags or(1 shl 1)
                        }
                        2 -> {
                            rect = dec.A(dcl, 2, HCIGeoRect.Serializer, rect)
                            flags = flags or(1 shl 2)
                        }
                        3 -> {
                            date = dec.A(dcl, 3, e16.a, date)
                            flags = flags or(1 shl 3)
                        }
                        4 -> {
                            event = dec.A(dcl, 4, e16.a, event)
                            flags = flags or(1 shl 4)
                        }
                        5 -> {
                          period = dec.F(dcl, 5)
                          flags = flags or(1 shl 5)
                        }
                        6 -> {
                            rcvRole = dec.D(dcl, 6, serializers[6] as k23<Role>, rcvRole)
                            flags = flags or(1 shl 6)
                        }
                        7 -> {
                            rcvUId = dec.A(dcl, 7, e16.a, rcvUId)
                            flags = flags or(1 shl 7)
                        }
                        8 -> {
                            time = dec.A(dcl, 8, e16.a, time)
                            flags = flags or(1 shl 8)
                        }
                        9 -> {
                            uId = dec.A(dcl, 9, e16.a, uId)
                            flags = flags or(1 shl 9)
                        }
                        else -> throw np6(i)
                    }
                }
            }
            dec.c(dcl)
            // Arguments follow the constructor's parameter order, not field order. date, event,
            // rcvUId, time and uId are all String?, so swapping two of them still compiles but
            // mixes up the fields.
            return NotificationSearchRequest(flags, period, rect, rcvRole, date, event, rcvUId, time, uId, jnyFltrL, locFltrL)
        }

        override fun getDescriptor(): uk5 = serialDescriptor

        override fun serialize(encoder: xr1, value: NotificationSearchRequest) {
            val dcl = serialDescriptor
            val enc: jo0 = encoder.b(dcl)
            val serializers = NotificationSearchRequest.serializers
            if (enc.m(dcl, 0) || value.jnyFltrL != listOf<JourneyFilter>()) {
                enc.n(dcl, 0, serializers[0] as k23<List<JourneyFilter>>, value.jnyFltrL)
            }
            if (enc.m(dcl, 1) || value.locFltrL != listOf<LocationFilter>()) {
                enc.n(dcl, 1, serializers[1] as k23<List<LocationFilter>>, value.locFltrL)
            }
            if (enc.m(dcl, 2) || value.rect != null) {
                enc.i(dcl, 2, HCIGeoRect.Serializer, value.rect)
            }
            if (enc.m(dcl, 3) || value.date != null) {
                enc.i(dcl, 3, e16.a, value.date)
            }
            if (enc.m(dcl, 4) || value.event != null) {
                enc.i(dcl, 4, e16.a, value.event)
            }
            // -1 is left out, so an explicit -1 decodes as absent and the constructor supplies -1
            // again.
            if (enc.m(dcl, 5) || value.period != -1) {
                enc.E(dcl, 5, value.period)
            }
            // Role.U is compared with != and left out like the other defaults. Decoding restores
            // it from bit 6 being clear.
            if (enc.m(dcl, 6) || value.rcvRole != Role.U) {
                enc.n(dcl, 6, serializers[6] as k23<Role>, value.rcvRole)
            }
            if (enc.m(dcl, 7) || value.rcvUId != null) {
                enc.i(dcl, 7, e16.a, value.rcvUId)
            }
            if (enc.m(dcl, 8) || value.time != null) {
                enc.i(dcl, 8, e16.a, value.time)
            }
            if (enc.m(dcl, 9) || value.uId != null) {
                enc.i(dcl, 9, e16.a, value.uId)
            }
            enc.c(dcl)
        }

        override fun typeParametersSerializers(): Array<k23<*>> = sb2.a.a(this)
    }
}
