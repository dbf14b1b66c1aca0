package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.fy
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.qt
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1

@fl5
class JourneyTree(
    val himFltrL: List<HimFilter> = emptyList(),
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    val rect: HCIGeoRect? = null,
    val ring: GeoRing? = null,
    val childs: Int = -1,
    val him: Boolean = true,
    val parent: Boolean = false,
    val status: Boolean = true,
    val pid: String? = null,
) : HCIServiceRequest() {

	object Serializer: sb2 {

        /**
         * The serial name and the element count of 9 must match the nine entries below and the
         * index order used in serialize and deserialize.
         */
        @JvmField
        val descriptor: jn4 = jn4("de.talnolor.hci.model.HCIServiceRequest_JourneyTree", this, 9)
        .apply {
        	l("himFltrL", true)
        	l("jnyFltrL", true)
        	l("rect", true)
        	l("ring", true)
        	// These four keys differ from the property names; renaming them changes which keys are
        	// written and read.
        	l("getChilds", true)
        	l("getHIM", true)
        	l("getParent", true)
        	l("getStatus", true)
        	l("pid", true)
        }

        override fun childSerializers(): Array<k23?> {
        	val serializers = cachedChildSerializers
        	return arrayOf(serializers[0], serializers[1], fy.u(HCIGeoRect.Serializer), fy.u(GeoRing.Serializer), dv2.a, qt.a_5, qt.a_5, qt.a_5, fy.u(e16.a))
        }

        override fun getDescriptor(): uk5 = descriptor

        override fun serialize(encoder: xr1, value: Any) {
        	val value = value as JourneyTree
        	val c = encoder.b(descriptor)
        	  // A field equal to its default is written only when c.m returns true; these defaults
        	  // must match the constructor's, or an omitted field decodes to a different value.
        	  value.himFltrL.let { x -> if(c.m(descriptor, 0) || x != emptyList<HimFilter>()) c.n(descriptor, 0, cachedChildSerializers[0], x) }
        	  value.jnyFltrL.let { x -> if(c.m(descriptor, 1) || x != emptyList<JourneyFilter>()) c.n(descriptor, 1, cachedChildSerializers[1], x) }
        	  value.rect.let { x -> if(c.m(descriptor, 2) || x != null) c.i(descriptor, 2, HCIGeoRect.Serializer, x) }
        	  value.ring.let { x -> if(c.m(descriptor, 3) || x != null) c.i(descriptor, 3, GeoRing.Serializer, x) }
        	  value.childs.let { x -> if(c.m(descriptor, 4) || x != -1) c.E(descriptor, 4, x) }
        	  value.him.let { x -> if(c.m(descriptor, 5) || x != true) c.e(descriptor, 5, x) }
        	  value.parent.let { x -> if(c.m(descriptor, 6) || x != false) c.e(descriptor, 6, x) }
        	  value.status.let { x -> if(c.m(descriptor, 7) || x != true) c.e(descriptor, 7, x) }
        	  value.pid.let { x -> if(c.m(descriptor, 8) || x != null) c.i(descriptor, 8, e16.a, x) }
        	c.c(descriptor)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: m91): JourneyTree {
        	val c = decoder.b(descriptor)
        	// In this branch every field is read in index order and no defaults are applied.
        	if(c.z()) {
        		val result = JourneyTree(himFltrL = c.D(descriptor, 0, cachedChildSerializers[0], null) as List<HimFilter>, jnyFltrL = c.D(descriptor, 1, cachedChildSerializers[1], null) as List<JourneyFilter>, rect = c.A(descriptor, 2, HCIGeoRect.Serializer, null) as HCIGeoRect?, ring = c.A(descriptor, 3, GeoRing.Serializer, null) as GeoRing?, childs = c.F(descriptor, 4), him = c.f(descriptor, 5), parent = c.f(descriptor, 6), status = c.f(descriptor, 7), pid = c.A(descriptor, 8, e16.a, null) as String?)
        		c.c(descriptor)
        		return result
        	} else {
        		var himFilters: List<HimFilter>? = null
        		var jnyFilters: List<JourneyFilter>? = null
        		var rect: HCIGeoRect? = null
        		var ring: GeoRing? = null
        		var childs: Int? = null
        		var him: Boolean? = null
        		var parent: Boolean? = null
        		var status: Boolean? = null
        		var pid: String? = null
        		// Bit i is set when element i is read, so an absent field falls back to its
        		// constructor default. For example, reading only childs and pid gives flags = 16 |
        		// 256 = 272.
        		var flags = 0
        		var index = 0
        		while(index != -1) {
        			index = c.l(descriptor)
        			when(index) {
        				0 -> {
        					flags = flags or (1 shl index)
        					himFilters = c.D(descriptor, index, cachedChildSerializers[index], himFilters) as List<HimFilter>?
        				}
        				1 -> {
        					flags = flags or (1 shl index)
        					jnyFilters = c.D(descriptor, index, cachedChildSerializers[index], jnyFilters) as List<JourneyFilter>?
        				}
        				2 -> {
        					flags = flags or (1 shl index)
        					rect = c.A(descriptor, index, HCIGeoRect.Serializer, rect) as HCIGeoRect?
        				}
        				3 -> {
        					flags = flags or (1 shl index)
        					ring = c.A(descriptor, index, GeoRing.Serializer, ring) as GeoRing?
        				}
        				4 -> {
        					flags = flags or (1 shl index)
        					childs = c.F(descriptor, index)
        				}
        				5 -> {
        					flags = flags or (1 shl index)
        					him = c.f(descriptor, index)
        				}
        				6 -> {
        					flags = flags or (1 shl index)
        					parent = c.f(descriptor, index)
        				}
        				7 -> {
        					flags = flags or (1 shl index)
        					status = c.f(descriptor, index)
        				}
        				8 -> {
        					flags = flags or (1 shl index)
        					pid = c.A(descriptor, index, e16.a, pid) as String?
        				}
        				-1 -> {
        				}
        				else -> throw np6(index)
        			}
        		}
        		c.c(descriptor)
        		// The non-null assertions hold only because each bit is set in the same branch
        		// that assigns its variable.
        		return JourneyTree(if(flags and 1 != 0) himFilters!! else emptyList(), if(flags and 2 != 0) jnyFilters!! else emptyList(), if(flags and 4 != 0) rect else null, if(flags and 8 != 0) ring else null, if(flags and 16 != 0) childs!! else -1, if(flags and 32 != 0) him!! else true, if(flags and 64 != 0) parent!! else false, if(flags and 128 != 0) status!! else true, if(flags and 256 != 0) pid else null)
        	}
        }

        override fun typeParametersSerializers() = sb2.a.a(this)
    }

    companion object {
        // Serializers of the list elements; the other slots are unused
        @JvmField
        val cachedChildSerializers = arrayOf<k23?>(qj(HimFilter.Serializer), qj(JourneyFilter.JourneyFilterSerializer), null, null, null, null, null, null, null)

        fun serializer(): k23 = Serializer
    }
}
