/*
 * Converts a geo-feature request, made of a required string id and an optional integer zoom, to
 * and from a two-element structure through its GeneratedSerializer object. Decoding gathers the
 * elements into locals and a presence bitmask, then hands them to the internal constructor, which
 * checks the required bit and turns an absent zoom into null. Encoding always writes id, and
 * writes zoom only when it is non-null or when shouldEncodeElementDefault asks for it. The public
 * constructor takes no mask and calls super(), while the internal one forwards the mask to
 * super(seen).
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
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * The serial name is "de.talnolor.hci.model.HCIServiceRequest_GeoFeatureDetails", not the class name.
 * The element order is id then zoom, while both constructors take (zoom, id).
 */
@Serializable
public class GeoFeatureDetails : de.talnolor.hci.model.HCIServiceRequest {
  public val id: String

  public val zoom: Int?

  // Bit n of seen is set when element n was present in the decoded input.
  internal constructor(seen: Int, zoom: Int?, id: String?) : super(seen) {
    // Bit 1 marks id, the only required element; a mask without it, such as 2 when only zoom
    // arrived, is passed to throwMissingFieldException before id!! is reached.
    if (1 != (1 and seen)) {
      throwMissingFieldException(seen, 1, GeoFeatureDetailsSerializer.descriptor)
    }
    this.id = id!!
    // An absent zoom becomes null whatever argument was passed; in the sequential path seen is 3,
    // so the decoded value, null or not, is kept.
    this.zoom = if ((seen and 2) == 0) null else zoom
  }

  public constructor(zoom: Int?, id: String) : super() {
    this.id = id
    this.zoom = zoom
  }

  public object GeoFeatureDetailsSerializer : GeneratedSerializer<GeoFeatureDetails> {
    override val descriptor: SerialDescriptor

    init {
      val elements = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_GeoFeatureDetails", this, 2)
      elements.addElement("id", false)
      elements.addElement("zoom", true)
      descriptor = elements
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf<KSerializer<*>>(StringSerializer, IntSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): GeoFeatureDetails {
      var seen: Int = 0
      val desc: SerialDescriptor = this.descriptor
      val dec: CompositeDecoder = decoder.beginStructure(desc)
      var zoom: Int? = null
      var id: String? = null
      if (dec.decodeSequentially()) {
        id = dec.decodeStringElement(desc, 0)
        zoom = dec.decodeNullableSerializableElement(desc, 1, IntSerializer, null)
        seen = 3
      } else {
        var readMore: Boolean = true
        while (readMore) {
          // Index -1 ends the loop; a repeated id overwrites the earlier one.
          when (val index = dec.decodeElementIndex(desc)) {
            -1 -> readMore = false
            0 -> {
              id = dec.decodeStringElement(desc, 0)
              seen = seen or 1
            }
            1 -> {
              zoom = dec.decodeNullableSerializableElement(desc, 1, IntSerializer, zoom)
              seen = seen or 2
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      dec.endStructure(desc)
      return GeoFeatureDetails(seen, zoom, id)
    }

    override fun serialize(encoder: Encoder, value: GeoFeatureDetails) {
      val desc: SerialDescriptor = this.descriptor
      val output: CompositeEncoder = encoder.beginStructure(desc)
      output.encodeStringElement(desc, 0, value.id)
      // Skipping a null zoom loses nothing, because decoding an absent zoom yields null through
      // the constructor.
      if (output.shouldEncodeElementDefault(desc, 1) || value.zoom != null) {
        output.encodeNullableSerializableElement(desc, 1, IntSerializer, value.zoom)
      }
      output.endStructure(desc)
    }
  }

  public companion object {
    public fun serializer(): KSerializer<de.talnolor.hci.model.GeoFeatureDetails> {
      return GeoFeatureDetailsSerializer
    }
  }
}
