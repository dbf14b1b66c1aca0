/*
 * Hand-writes the kotlinx.serialization serializer for a platform record whose five elements are
 * all optional. deserialize reads them either in one fixed pass or index by index, recording each
 * element read as a bit in `seen`. It then calls the secondary constructor, which swaps in the
 * defaults for unread fields. With no required elements there is no missing-field check, so any
 * subset of elements, including none, yields a valid object. serialize writes each element only
 * when it differs from its default or the encoder asks for defaults, and a shared
 * childSerializerArray supplies the list and type serializers to all three methods.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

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

/**
 * The primary constructor's defaults must match both the values the seen constructor substitutes
 * and the values serialize treats as omittable; changing one without the others alters what
 * round-trips.
 */
@Serializable
class HciPlatform (

  @JvmField
  val coordinate: Coord? = null, // optional

  @JvmField
  val globalIdL: List<GlobalIdEntry> = emptyList(), // optional

  @JvmField
  val isHidden: Boolean = false, // optional

  @JvmField
  val text: String? = null, // optional

  @JvmField
  val type: PlatformType? = null, // optional

)

{
  // each bit of seen tells whether the matching field was read; missing ones get their defaults
  constructor(seen: Int, coordinate: Coord?, globalIdL: List<GlobalIdEntry>?, isHidden: Boolean, text: String?, type: PlatformType?) : this(
    if ((seen and 1) == 0) null else coordinate,
    if ((seen and 2) == 0) emptyList() else globalIdL!!,
    if ((seen and 4) == 0) false else isHidden,
    if ((seen and 8) == 0) null else text,
    if ((seen and 0x10) == 0) null else type,
  )

  /**
   * Entries are indexed by element position, the same order as the descriptor and the seen bits.
   */
  companion object {
    // Only indexes 1 and 4 need an entry here. childSerializers passes index 4 through `.nullable` and
    // supplies indexes 0, 2 and 3 itself.
    @JvmField
    val childSerializerArray: Array<KSerializer<*>?> = arrayOf(
      null,
      ArrayListSerializer(GlobalIdEntry.Serializer),
      null,
      null,
      PlatformType.serializer()
    )

    // Returns the single Serializer object, the entry point kotlinx.serialization looks up for
    // this class.
    fun serializer(): KSerializer<HciPlatform> {
      return Serializer
    }
  }

  /**
   * Elements are matched by index, not by name, so the serial names "crd" and "txt" map to
   * coordinate and text purely through their positions 0 and 3.
   */
  object Serializer : GeneratedSerializer<HciPlatform> {
    override val descriptor: PluginGeneratedSerialDescriptor
    init {
      // The 5 must equal the number of addElement calls. Passing this object lets the descriptor
      // obtain element descriptors from childSerializers.
      descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPlatform", this, 5).apply {
        // true on every element marks all five as optional, which is why no missing-field check
        // exists for this class.
        addElement("crd", true)
        addElement("globalIdL", true)
        addElement("isHidden", true)
        addElement("txt", true)
        addElement("type", true)
      }
    }

    /**
     * Returns one serializer per index in descriptor order; t[4] is cast and wrapped with nullable
     * because type is PlatformType?.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
      val t = childSerializerArray
      return arrayOf(
        Coord.Serializer.nullable,
        t[1]!!,
        BooleanSerializer,
        StringSerializer.nullable,
        (t[4] as KSerializer<PlatformType>).nullable
      )
    }

    /**
     * Example: HciPlatform(isHidden = true) writes only index 2, unless shouldEncodeElementDefault
     * returns true for the other indexes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: HciPlatform) {
      val desc = descriptor
      val output = encoder.beginStructure(desc)
      val t = childSerializerArray
      if (output.shouldEncodeElementDefault(desc, 0) || value.coordinate != null)
        output.encodeNullableSerializableElement(desc, 0, Coord.Serializer, value.coordinate)
      // The comparison uses list equality, so any empty list is treated as the default and
      // skipped.
      if (output.shouldEncodeElementDefault(desc, 1) || value.globalIdL != emptyList<GlobalIdEntry>())
        output.encodeSerializableElement(desc, 1, t[1] as KSerializer<List<GlobalIdEntry>>, value.globalIdL)
      if (output.shouldEncodeElementDefault(desc, 2) || value.isHidden)
        output.encodeBooleanElement(desc, 2, value.isHidden)
      if (output.shouldEncodeElementDefault(desc, 3) || value.text != null)
        output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.text)
      if (output.shouldEncodeElementDefault(desc, 4) || value.type != null)
        // The nullable encode call takes the non-null PlatformType serializer from t[4] and
        // handles a null value itself.
        output.encodeNullableSerializableElement(desc, 4, t[4] as KSerializer<PlatformType>, value.type)
      // endStructure must follow the last element so the encoder can close the structure.
      output.endStructure(desc)
    }

    /**
     * Values are only collected here; the secondary constructor applies the defaults for whatever
     * was not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HciPlatform {
      val desc = descriptor
      val input = decoder.beginStructure(desc)
      val t = childSerializerArray

      var coordinate: Coord? = null
      var globalIdL: List<GlobalIdEntry>? = null
      var isHidden: Boolean = false
      var text: String? = null
      var type: PlatformType? = null
      var seen = 0
      // When decodeSequentially is true, all five elements arrive in index order and are read
      // directly.
      if (input.decodeSequentially()) {
        coordinate = input.decodeNullableSerializableElement(desc, 0, Coord.Serializer, null)
        globalIdL = input.decodeSerializableElement(desc, 1, t[1]!!, null) as List<GlobalIdEntry>
        isHidden = input.decodeBooleanElement(desc, 2)
        text = input.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
        // seen becomes 31, bits 0 to 4, so every decoded value, including an explicit null, is
        // kept by the constructor.
        type = input.decodeNullableSerializableElement(desc, 4, t[4]!!, null) as PlatformType?
        seen = 31
      } else {
        // done becomes true only on index -1, which decodeElementIndex returns when no elements
        // remain.
        var done = false
        while (!done) {
          // For example, an input giving only index 3 leaves seen at 8. The result then has text
          // set, coordinate and type null, isHidden false and globalIdL emptyList().
          when (val i = input.decodeElementIndex(desc)) {
            -1 -> done = true
            0 -> {
              // The previous coordinate is passed as the old value, so a repeated index 0 hands
              // the decoder what was read before.
              coordinate = input.decodeNullableSerializableElement(desc, 0, Coord.Serializer, coordinate)
              seen = seen or 1
            }
            1 -> {
              globalIdL = input.decodeSerializableElement(desc, 1, t[1]!!, globalIdL) as List<GlobalIdEntry>
              seen = seen or 2
            }
            2 -> {
              // A repeated index 2 simply replaces isHidden, since decodeBooleanElement takes no
              // earlier value.
              isHidden = input.decodeBooleanElement(desc, 2)
              seen = seen or 4
            }
            3 -> {
              text = input.decodeNullableSerializableElement(desc, 3, StringSerializer, text)
              seen = seen or 8
            }
            4 -> {
              // The result is cast to PlatformType? because the shared array entry is untyped.
              type = input.decodeNullableSerializableElement(desc, 4, t[4]!!, type) as PlatformType?
              seen = seen or 16
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      // The structure is closed before the object is built.
      input.endStructure(desc)

      // The secondary constructor never rejects input. Its globalIdL!! runs only when bit 2 is
      // set, and a decoded list was already cast to a non-null type at that point.
      return HciPlatform(seen, coordinate, globalIdL, isHidden, text, type)
    }
  }
}
