/*
 * Converts JourneyTree, a service request with nine optional fields, to and from
 * kotlinx.serialization formats through a hand-written serializer object. The descriptor fixes
 * element indices 0 to 8, and both serialize and deserialize address fields only by those indices.
 * Serialize skips any field equal to its constructor default unless the format asks for defaults.
 * Deserialize reads elements either in fixed order or in any order, recording which ones appeared
 * in a bitmask, and then fills every absent field with its default. The companion's cached list
 * serializers are shared by both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(InternalSerializationApi::class)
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

@Serializable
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

	object Serializer: GeneratedSerializer<Any> {

        /**
         * The order of the addElement calls defines the indices 0 to 8 that every method below
         * relies on, so reordering them would shift every field. Passing true marks each element
         * optional, which lets input omit any of them. Elements 4 to 7 are registered as
         * "getChilds", "getHIM", "getParent" and "getStatus", so formats that match by name expect
         * those keys rather than the property names.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_JourneyTree", this, 9)
        .apply {
        	addElement("himFltrL", true)
        	addElement("jnyFltrL", true)
        	addElement("rect", true)
        	addElement("ring", true)
        	addElement("getChilds", true)
        	addElement("getHIM", true)
        	addElement("getParent", true)
        	addElement("getStatus", true)
        	addElement("pid", true)
        }

        /**
         * Returns one serializer per element index in descriptor order. The two lists come from
         * the shared cache, and rect, ring and pid are wrapped as nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>?> {
        	val serializers = cachedChildSerializers
        	return arrayOf(serializers[0], serializers[1], HCIGeoRect.Serializer.nullable, GeoRing.Serializer.nullable, IntSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, StringSerializer.nullable)
        }


        override fun serialize(encoder: Encoder, value: Any) {
        	// The unchecked cast means any object that is not a JourneyTree fails here with a
        	// ClassCastException.
        	val value = value as JourneyTree
        	val c = encoder.beginStructure(descriptor)
        	  // Each field is written only when the format requests defaults or the value differs
        	  // from its constructor default. For example, childs = -1 is skipped and childs = 3
        	  // is written as element 4. Lists are compared by equality, so any empty list counts
        	  // as the default and is left out.
        	  value.himFltrL.let { x -> if(c.shouldEncodeElementDefault(descriptor, 0) || x != emptyList<HimFilter>()) c.encodeSerializableElement(descriptor, 0, cachedChildSerializers[0], x) }
        	  value.jnyFltrL.let { x -> if(c.shouldEncodeElementDefault(descriptor, 1) || x != emptyList<JourneyFilter>()) c.encodeSerializableElement(descriptor, 1, cachedChildSerializers[1], x) }
        	  value.rect.let { x -> if(c.shouldEncodeElementDefault(descriptor, 2) || x != null) c.encodeNullableSerializableElement(descriptor, 2, HCIGeoRect.Serializer, x) }
        	  value.ring.let { x -> if(c.shouldEncodeElementDefault(descriptor, 3) || x != null) c.encodeNullableSerializableElement(descriptor, 3, GeoRing.Serializer, x) }
        	  value.childs.let { x -> if(c.shouldEncodeElementDefault(descriptor, 4) || x != -1) c.encodeIntElement(descriptor, 4, x) }
        	  value.him.let { x -> if(c.shouldEncodeElementDefault(descriptor, 5) || x != true) c.encodeBooleanElement(descriptor, 5, x) }
        	  value.parent.let { x -> if(c.shouldEncodeElementDefault(descriptor, 6) || x != false) c.encodeBooleanElement(descriptor, 6, x) }
        	  value.status.let { x -> if(c.shouldEncodeElementDefault(descriptor, 7) || x != true) c.encodeBooleanElement(descriptor, 7, x) }
        	  value.pid.let { x -> if(c.shouldEncodeElementDefault(descriptor, 8) || x != null) c.encodeNullableSerializableElement(descriptor, 8, StringSerializer, x) }
        	c.endStructure(descriptor)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): JourneyTree {
        	val c = decoder.beginStructure(descriptor)
        	// A sequential decoder promises every element in index order, so each one is read
        	// exactly once without the index loop. No default substitution happens on this path.
        	if(c.decodeSequentially()) {
        		val result = JourneyTree(himFltrL = c.decodeSerializableElement(descriptor, 0, cachedChildSerializers[0], null) as List<HimFilter>, jnyFltrL = c.decodeSerializableElement(descriptor, 1, cachedChildSerializers[1], null) as List<JourneyFilter>, rect = c.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.Serializer, null), ring = c.decodeNullableSerializableElement(descriptor, 3, GeoRing.Serializer, null), childs = c.decodeIntElement(descriptor, 4), him = c.decodeBooleanElement(descriptor, 5), parent = c.decodeBooleanElement(descriptor, 6), status = c.decodeBooleanElement(descriptor, 7), pid = c.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null))
        		c.endStructure(descriptor)
        		return result
        	} else {
        		// These nullable locals hold the last decoded value of each element. The previous
        		// value is passed back into the decode call, so a repeated element is decoded with
        		// the earlier value as its starting point.
        		var himFilters: List<HimFilter>? = null
        		var jnyFilters: List<JourneyFilter>? = null
        		var rect: HCIGeoRect? = null
        		var ring: GeoRing? = null
        		var childs: Int? = null
        		var him: Boolean? = null
        		var parent: Boolean? = null
        		var status: Boolean? = null
        		var pid: String? = null
        		// Bit i is set when element i appears. For example, reading only childs (index 4)
        		// and pid (index 8) gives 16 + 256 = 272, and every other field falls back to its
        		// default.
        		var flags = 0
        		var index = 0
        		// The loop stops when decodeElementIndex returns -1. The -1 branch below does
        		// nothing, so the while condition ends the loop. Any index other than 0 to 8 or -1
        		// raises UnknownFieldException.
        		while(index != -1) {
        			index = c.decodeElementIndex(descriptor)
        			when(index) {
        				0 -> {
        					flags = flags or (1 shl index)
        					himFilters = c.decodeSerializableElement(descriptor, index, cachedChildSerializers[index], himFilters) as List<HimFilter>?
        				}
        				1 -> {
        					flags = flags or (1 shl index)
        					jnyFilters = c.decodeSerializableElement(descriptor, index, cachedChildSerializers[index], jnyFilters) as List<JourneyFilter>?
        				}
        				2 -> {
        					flags = flags or (1 shl index)
        					rect = c.decodeNullableSerializableElement(descriptor, index, HCIGeoRect.Serializer, rect)
        				}
        				3 -> {
        					flags = flags or (1 shl index)
        					ring = c.decodeNullableSerializableElement(descriptor, index, GeoRing.Serializer, ring)
        				}
        				4 -> {
        					flags = flags or (1 shl index)
        					childs = c.decodeIntElement(descriptor, index)
        				}
        				5 -> {
        					flags = flags or (1 shl index)
        					him = c.decodeBooleanElement(descriptor, index)
        				}
        				6 -> {
        					flags = flags or (1 shl index)
        					parent = c.decodeBooleanElement(descriptor, index)
        				}
        				7 -> {
        					flags = flags or (1 shl index)
        					status = c.decodeBooleanElement(descriptor, index)
        				}
        				8 -> {
        					flags = flags or (1 shl index)
        					pid = c.decodeNullableSerializableElement(descriptor, index, StringSerializer, pid)
        				}
        				-1 -> {
        				}
        				else -> throw UnknownFieldException(index)
        			}
        		}
        		c.endStructure(descriptor)
        		// A clear bit selects the constructor default. A set bit uses the decoded value,
        		// and !! expects the non-null types to have been filled in. Present rect, ring and
        		// pid values may still be null.
        		return JourneyTree(if(flags and 1 != 0) himFilters!! else emptyList(), if(flags and 2 != 0) jnyFilters!! else emptyList(), if(flags and 4 != 0) rect else null, if(flags and 8 != 0) ring else null, if(flags and 16 != 0) childs!! else -1, if(flags and 32 != 0) him!! else true, if(flags and 64 != 0) parent!! else false, if(flags and 128 != 0) status!! else true, if(flags and 256 != 0) pid else null)
        	}
        }

        /**
         * Delegates to the GeneratedSerializer default implementation.
         */
        override fun typeParametersSerializers() = super.typeParametersSerializers()
    }

    companion object {
        // Serializers of the list elements; the other slots are unused
        @JvmField
        val cachedChildSerializers = arrayOf<KSerializer<*>?>(ArrayListSerializer(HimFilter.Serializer), ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), null, null, null, null, null, null, null)

        /**
         * Exposes the same Serializer object, typed as KSerializer<Any>, as serialize accepts Any.
         */
        fun serializer(): KSerializer<Any> = Serializer
    }
}
