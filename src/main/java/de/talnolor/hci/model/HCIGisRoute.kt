/*
 * Defines a serializable route record with 36 fields and a serializer that maps each field to a
 * numbered, named element. The element order is shared by the constructor parameters, the
 * companion serializers table, the descriptor, childSerializers, deserialize and serialize, so
 * index 23 means gisPrvr in each of them. Deserializing fills local variables that start at the
 * constructor defaults, then calls the constructor once. Serializing writes an element only when
 * it differs from that default, unless the output asks for defaults. Construction also passes
 * seven mutable fields to HCIVersionedProperty or HCIObsoleteProperty in init.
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
import talnolor.Descriptor
import talnolor.HCIObsoleteProperty
import talnolor.HCIVersionedProperty
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable
import talnolor.nullable

/**
 * Every parameter has a default, so the class can be built with no arguments. Deserialize passes
 * all 36 values by position, so adding, removing or reordering a parameter must be mirrored there
 * and in every index-based table below. Only the seven fields registered in init are var; the rest
 * are val. The underscore-prefixed fields are keyed without the underscore, and descr and poly are
 * keyed as getDescr and getPoly, as the descriptor sets.
 */
@Serializable
class HCIGisRoute(
    @JvmField val msgL: List<HCIMessage> = listOf(),
    @JvmField val polyG: PolyGraph? = null,
    @JvmField val rRefL: List<Int> = listOf(),
    @JvmField val segL: List<HCIGisRouteSegment> = listOf(),
    @JvmField var _aZId: String? = null,
    @JvmField var _aZName: String? = null,
    @JvmField var _aZUrl: String? = null,
    @JvmField val ctx: String? = null,
    @JvmField var _dZId: String? = null,
    @JvmField var _dZName: String? = null,
    @JvmField var _dZUrl: String? = null,
    @JvmField val dirGeo: Int = 0,
    @JvmField val dirTxt: String? = null,
    @JvmField val dist: Int? = null,
    @JvmField val durR: String? = null,
    @JvmField val durS: String? = null,
    @JvmField val durST: String? = null,
    @JvmField val durW2C: String? = null,
    @JvmField val durW2D: String? = null,
    @JvmField val edgeHashR: String? = null,
    @JvmField val edgeHashS: String? = null,
    @JvmField val descr: Boolean = true,
    @JvmField val poly: Boolean = true,
    @JvmField val gisPrvr: GisProvider = GisProvider.DEFAULT,
    @JvmField val gisPrvrCtx: String? = null,
    @JvmField var _hasImpRem: Boolean = false,
    @JvmField val maxAlt: Int? = null,
    @JvmField val maxNegSlope: Int? = null,
    @JvmField val maxPosSlope: Int? = null,
    @JvmField val minAlt: Int? = null,
    @JvmField val negAlt: Int? = null,
    @JvmField val posAlt: Int? = null,
    @JvmField val prodX: Int? = null,
    @JvmField val prvX: Int? = null,
    @JvmField val resLDrawStyleX: Int? = null,
    @JvmField val sumLDrawStyleX: Int? = null
) {
  // A value's position in the serializers table is its element index. Slots 0, 2, 3 and 23 must
  // stay non-null because childSerializers, deserialize and serialize read them with !!. The table
  // is cast to Array<KSerializer<Any?>?>, which is why decoded values are cast back to their
  // concrete types.
  companion object {
    /**
     * Returns the Serializer object, so every call yields the same instance.
     */
    fun serializer(): KSerializer<HCIGisRoute> = Serializer

    // Element serializers that are not built in; the remaining slots stay null.
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val serializers = arrayOf<KSerializer<*>?>(
        ArrayListSerializer(HCIMessage.Serializer),
        null,
        ArrayListSerializer(IntSerializer),
        ArrayListSerializer(HCIGisRouteSegment.Serializer),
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
        null,
        null,
        null,
        null,
        null,
        null,
        GisProvider.serializer(),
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
        null) as Array<KSerializer<Any?>?>
  }

  // init runs after the constructor parameters are assigned, so each property reference below
  // points at a field that already holds its constructor value. The objects created here are not
  // stored by the class, so any effect comes from running their constructors.
  init {
    // Passes a mutable reference to _aZId with twenty version labels. The next five lines repeat
    // the same label list for the other underscore-prefixed string fields, so a change to the
    // labels has to be made on all six lines.
    HCIVersionedProperty(this::_aZId, "VAO.1", "VAO.2", "VAO.3", "VAO.4", "VAO.5", "VAO.6", "VAO.7", "VAO.8", "VAO.9", "VAO.10", "VAO.11", "VAO.12", "VAO.13", "VAO.14", "VAO.15", "VAO.16", "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    HCIVersionedProperty(this::_aZName, "VAO.1", "VAO.2", "VAO.3", "VAO.4", "VAO.5", "VAO.6", "VAO.7", "VAO.8", "VAO.9", "VAO.10", "VAO.11", "VAO.12", "VAO.13", "VAO.14", "VAO.15", "VAO.16", "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    HCIVersionedProperty(this::_aZUrl, "VAO.1", "VAO.2", "VAO.3", "VAO.4", "VAO.5", "VAO.6", "VAO.7", "VAO.8", "VAO.9", "VAO.10", "VAO.11", "VAO.12", "VAO.13", "VAO.14", "VAO.15", "VAO.16", "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    HCIVersionedProperty(this::_dZId, "VAO.1", "VAO.2", "VAO.3", "VAO.4", "VAO.5", "VAO.6", "VAO.7", "VAO.8", "VAO.9", "VAO.10", "VAO.11", "VAO.12", "VAO.13", "VAO.14", "VAO.15", "VAO.16", "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    HCIVersionedProperty(this::_dZName, "VAO.1", "VAO.2", "VAO.3", "VAO.4", "VAO.5", "VAO.6", "VAO.7", "VAO.8", "VAO.9", "VAO.10", "VAO.11", "VAO.12", "VAO.13", "VAO.14", "VAO.15", "VAO.16", "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    HCIVersionedProperty(this::_dZUrl, "VAO.1", "VAO.2", "VAO.3", "VAO.4", "VAO.5", "VAO.6", "VAO.7", "VAO.8", "VAO.9", "VAO.10", "VAO.11", "VAO.12", "VAO.13", "VAO.14", "VAO.15", "VAO.16", "VAO.17", "VAO.18", "VAO.19", "VAO.20")
    // Unlike the six lines above, _hasImpRem goes to HCIObsoleteProperty with a single label and
    // the value false, which matches the field's constructor default.
    HCIObsoleteProperty(false, this::_hasImpRem, "SAM.3.0")
  }

  // Descriptor building, child serializer lookup, decoding and encoding all address fields by the
  // same index from 0 to 35. A mismatch at any one index would put a value into the wrong field,
  // or make one of the casts in deserialize fail.
  object Serializer : GeneratedSerializer<HCIGisRoute> {
    /**
     * Declares 36 elements, and this count must equal the number of addElement calls that follow.
     * Each element is added with the optional flag set to true, so an input may leave any field
     * out and its default is then kept.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGisRoute", this, 36).also {
      // The order of the addElement calls assigns the indices, so msgL is element 0 and
      // sumLDrawStyleX is element 35. Each name is the key used for that element in input and
      // output.
      it.addElement("msgL", true)
      it.addElement("polyG", true)
      it.addElement("rRefL", true)
      it.addElement("segL", true)
      // The serial name drops the leading underscore of _aZId. The same holds for aZName, aZUrl,
      // dZId, dZName, dZUrl and hasImpRem.
      it.addElement("aZId", true)
      it.addElement("aZName", true)
      it.addElement("aZUrl", true)
      it.addElement("ctx", true)
      it.addElement("dZId", true)
      it.addElement("dZName", true)
      it.addElement("dZUrl", true)
      it.addElement("dirGeo", true)
      it.addElement("dirTxt", true)
      it.addElement("dist", true)
      it.addElement("durR", true)
      it.addElement("durS", true)
      it.addElement("durST", true)
      it.addElement("durW2C", true)
      it.addElement("durW2D", true)
      it.addElement("edgeHashR", true)
      it.addElement("edgeHashS", true)
      // The key getDescr is bound to the descr property, so input and output use getDescr and
      // never descr.
      it.addElement("getDescr", true)
      // Likewise, the key getPoly is bound to the poly property.
      it.addElement("getPoly", true)
      it.addElement("gisPrvr", true)
      it.addElement("gisPrvrCtx", true)
      it.addElement("hasImpRem", true)
      it.addElement("maxAlt", true)
      it.addElement("maxNegSlope", true)
      it.addElement("maxPosSlope", true)
      it.addElement("minAlt", true)
      it.addElement("negAlt", true)
      it.addElement("posAlt", true)
      it.addElement("prodX", true)
      it.addElement("prvX", true)
      it.addElement("resLDrawStyleX", true)
      it.addElement("sumLDrawStyleX", true)
    }

    /**
     * Returns one serializer per element, in index order. Nullable fields get a .nullable wrapper.
     * dirGeo uses the plain Int serializer and descr, poly and hasImpRem use the plain Boolean
     * serializer, matching their non-null types. The four table lookups throw a
     * NullPointerException if their slot is ever null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        serializers[0]!!,
        PolyGraph.Serializer.nullable,
        serializers[2]!!,
        serializers[3]!!,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer,
        StringSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        BooleanSerializer,
        BooleanSerializer,
        serializers[23]!!,
        StringSerializer.nullable,
        BooleanSerializer,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable
    )

    /**
     * The suppression covers the casts of values read through the Any?-typed table entries to
     * List<HCIMessage>, List<Int>, List<HCIGisRouteSegment> and GisProvider.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HCIGisRoute {
      val descriptor = descriptor
      // Each beginStructure is paired with the endStructure call after both branches. That call is
      // reached only if no element read throws first.
      val input = decoder.beginStructure(descriptor)
      // Here serializers is the companion table, and deserialize reads only its indices 0, 2, 3
      // and 23.
      val serializers = serializers
      // Each local starts at the same default as the matching constructor parameter, so an element
      // missing from the input ends up at its default. Changing a default means changing it here,
      // in the constructor and in the matching comparison in serialize.
      var msgList: List<HCIMessage> = listOf()
      var polyG: PolyGraph? = null
      var rRefList: List<Int> = listOf()
      var segList: List<HCIGisRouteSegment> = listOf()
      var aZId: String? = null
      var aZName: String? = null
      var aZUrl: String? = null
      var ctx: String? = null
      var dZId: String? = null
      var dZName: String? = null
      var dZUrl: String? = null
      // dirGeo is a plain Int starting at 0, whereas dist beside it is nullable and starts at
      // null.
      var dirGeo = 0
      var dirTxt: String? = null
      var dist: Int? = null
      var durR: String? = null
      var durS: String? = null
      var durST: String? = null
      var durW2C: String? = null
      var durW2D: String? = null
      var edgeHashR: String? = null
      var edgeHashS: String? = null
      // descr and poly start at true, so an input that leaves out getDescr or getPoly yields true,
      // not false.
      var descr = true
      var poly = true
      var gisPrvr: GisProvider = GisProvider.DEFAULT
      var gisPrvrCtx: String? = null
      var hasImpRem = false
      var maxAlt: Int? = null
      var maxNegSlope: Int? = null
      var maxPosSlope: Int? = null
      var minAlt: Int? = null
      var negAlt: Int? = null
      var posAlt: Int? = null
      var prodX: Int? = null
      var prvX: Int? = null
      var resLDrawStyleX: Int? = null
      var sumLDrawStyleX: Int? = null
      // When the input reports that it can be read sequentially, all 36 elements are read in index
      // order, with no index lookups and null as each previous value. This branch expects every
      // element to be present and in that order.
      if (input.decodeSequentially()) {
        msgList = input.decodeSerializableElement(descriptor, 0, serializers[0]!!, null) as List<HCIMessage>
        // polyG goes through the nullable element call with the plain PolyGraph serializer, which
        // matches its nullable field type.
        polyG = input.decodeNullableSerializableElement(descriptor, 1, PolyGraph.Serializer, null)
        rRefList = input.decodeSerializableElement(descriptor, 2, serializers[2]!!, null) as List<Int>
        segList = input.decodeSerializableElement(descriptor, 3, serializers[3]!!, null) as List<HCIGisRouteSegment>
        aZId = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
        aZName = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
        aZUrl = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
        ctx = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
        dZId = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
        dZName = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
        dZUrl = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
        // dirGeo, and later descr, poly and hasImpRem, use the primitive element calls because
        // their fields cannot be null.
        dirGeo = input.decodeIntElement(descriptor, 11)
        dirTxt = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
        dist = input.decodeNullableSerializableElement(descriptor, 13, IntSerializer, null)
        durR = input.decodeNullableSerializableElement(descriptor, 14, StringSerializer, null)
        durS = input.decodeNullableSerializableElement(descriptor, 15, StringSerializer, null)
        durST = input.decodeNullableSerializableElement(descriptor, 16, StringSerializer, null)
        durW2C = input.decodeNullableSerializableElement(descriptor, 17, StringSerializer, null)
        durW2D = input.decodeNullableSerializableElement(descriptor, 18, StringSerializer, null)
        edgeHashR = input.decodeNullableSerializableElement(descriptor, 19, StringSerializer, null)
        edgeHashS = input.decodeNullableSerializableElement(descriptor, 20, StringSerializer, null)
        descr = input.decodeBooleanElement(descriptor, 21)
        poly = input.decodeBooleanElement(descriptor, 22)
        // The cast is needed because slot 23 is typed KSerializer<Any?>. If a serializer for a
        // different type sat in that slot, this cast would fail at runtime.
        gisPrvr = input.decodeSerializableElement(descriptor, 23, serializers[23]!!, null) as GisProvider
        gisPrvrCtx = input.decodeNullableSerializableElement(descriptor, 24, StringSerializer, null)
        hasImpRem = input.decodeBooleanElement(descriptor, 25)
        maxAlt = input.decodeNullableSerializableElement(descriptor, 26, IntSerializer, null)
        maxNegSlope = input.decodeNullableSerializableElement(descriptor, 27, IntSerializer, null)
        maxPosSlope = input.decodeNullableSerializableElement(descriptor, 28, IntSerializer, null)
        minAlt = input.decodeNullableSerializableElement(descriptor, 29, IntSerializer, null)
        negAlt = input.decodeNullableSerializableElement(descriptor, 30, IntSerializer, null)
        posAlt = input.decodeNullableSerializableElement(descriptor, 31, IntSerializer, null)
        prodX = input.decodeNullableSerializableElement(descriptor, 32, IntSerializer, null)
        prvX = input.decodeNullableSerializableElement(descriptor, 33, IntSerializer, null)
        resLDrawStyleX = input.decodeNullableSerializableElement(descriptor, 34, IntSerializer, null)
        sumLDrawStyleX = input.decodeNullableSerializableElement(descriptor, 35, IntSerializer, null)
      } else {
        // Otherwise the input hands over element indices one at a time, in any order and with gaps
        // allowed, and the loop stops at -1. For example, an input holding only dist yields 13 and
        // then -1, and the route is built with dist set and every other field at its default.
        var done = false
        while (!done) {
          // Any index outside 0 to 35, other than -1, ends decoding with UnknownFieldException.
          // The 36 descriptor entries therefore bound what this when accepts.
          when (val index = input.decodeElementIndex(descriptor)) {
            0 -> {
              // Passes the value held so far as the previous value; for the first occurrence that
              // is the empty default list. The other object-valued branches do the same with their
              // own locals.
              msgList = input.decodeSerializableElement(descriptor, 0, serializers[0]!!, msgList) as List<HCIMessage>
            }
            1 -> {
              polyG = input.decodeNullableSerializableElement(descriptor, 1, PolyGraph.Serializer, polyG)
            }
            2 -> {
              rRefList = input.decodeSerializableElement(descriptor, 2, serializers[2]!!, rRefList) as List<Int>
            }
            3 -> {
              segList = input.decodeSerializableElement(descriptor, 3, serializers[3]!!, segList) as List<HCIGisRouteSegment>
            }
            4 -> {
              aZId = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, aZId)
            }
            5 -> {
              aZName = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, aZName)
            }
            6 -> {
              aZUrl = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, aZUrl)
            }
            7 -> {
              ctx = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, ctx)
            }
            8 -> {
              dZId = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, dZId)
            }
            9 -> {
              dZName = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, dZName)
            }
            10 -> {
              dZUrl = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, dZUrl)
            }
            11 -> {
              // The primitive branches take no previous value, so if dirGeo appears twice the last
              // value read wins. The same applies to descr, poly and hasImpRem.
              dirGeo = input.decodeIntElement(descriptor, 11)
            }
            12 -> {
              dirTxt = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, dirTxt)
            }
            13 -> {
              dist = input.decodeNullableSerializableElement(descriptor, 13, IntSerializer, dist)
            }
            14 -> {
              durR = input.decodeNullableSerializableElement(descriptor, 14, StringSerializer, durR)
            }
            15 -> {
              durS = input.decodeNullableSerializableElement(descriptor, 15, StringSerializer, durS)
            }
            16 -> {
              durST = input.decodeNullableSerializableElement(descriptor, 16, StringSerializer, durST)
            }
            17 -> {
              durW2C = input.decodeNullableSerializableElement(descriptor, 17, StringSerializer, durW2C)
            }
            18 -> {
              durW2D = input.decodeNullableSerializableElement(descriptor, 18, StringSerializer, durW2D)
            }
            19 -> {
              edgeHashR = input.decodeNullableSerializableElement(descriptor, 19, StringSerializer, edgeHashR)
            }
            20 -> {
              edgeHashS = input.decodeNullableSerializableElement(descriptor, 20, StringSerializer, edgeHashS)
            }
            21 -> {
              descr = input.decodeBooleanElement(descriptor, 21)
            }
            22 -> {
              poly = input.decodeBooleanElement(descriptor, 22)
            }
            23 -> {
              gisPrvr = input.decodeSerializableElement(descriptor, 23, serializers[23]!!, gisPrvr) as GisProvider
            }
            24 -> {
              gisPrvrCtx = input.decodeNullableSerializableElement(descriptor, 24, StringSerializer, gisPrvrCtx)
            }
            25 -> {
              // The value is read into a local named hasImpRem and is passed to the _hasImpRem
              // constructor parameter below.
              hasImpRem = input.decodeBooleanElement(descriptor, 25)
            }
            26 -> {
              maxAlt = input.decodeNullableSerializableElement(descriptor, 26, IntSerializer, maxAlt)
            }
            27 -> {
              maxNegSlope = input.decodeNullableSerializableElement(descriptor, 27, IntSerializer, maxNegSlope)
            }
            28 -> {
              maxPosSlope = input.decodeNullableSerializableElement(descriptor, 28, IntSerializer, maxPosSlope)
            }
            29 -> {
              minAlt = input.decodeNullableSerializableElement(descriptor, 29, IntSerializer, minAlt)
            }
            30 -> {
              negAlt = input.decodeNullableSerializableElement(descriptor, 30, IntSerializer, negAlt)
            }
            31 -> {
              posAlt = input.decodeNullableSerializableElement(descriptor, 31, IntSerializer, posAlt)
            }
            32 -> {
              prodX = input.decodeNullableSerializableElement(descriptor, 32, IntSerializer, prodX)
            }
            33 -> {
              prvX = input.decodeNullableSerializableElement(descriptor, 33, IntSerializer, prvX)
            }
            34 -> {
              resLDrawStyleX = input.decodeNullableSerializableElement(descriptor, 34, IntSerializer, resLDrawStyleX)
            }
            35 -> {
              sumLDrawStyleX = input.decodeNullableSerializableElement(descriptor, 35, IntSerializer, sumLDrawStyleX)
            }
            // -1 marks the end of the structure
            -1 -> done = true
            else -> throw UnknownFieldException(index)
          }
        }
      }

      // Closes the structure opened at the start. Both branches reach it only after their reads
      // have finished.
      input.endStructure(descriptor)
      // The arguments are positional and follow the element order. So hasImpRem goes into
      // _hasImpRem, and descr and poly go into the fields keyed as getDescr and getPoly.
      return HCIGisRoute(msgList, polyG, rRefList, segList, aZId, aZName, aZUrl, ctx, dZId, dZName, dZUrl, dirGeo, dirTxt, dist, durR, durS, durST, durW2C, durW2D, edgeHashR, edgeHashS, descr, poly, gisPrvr, gisPrvrCtx, hasImpRem, maxAlt, maxNegSlope, maxPosSlope, minAlt, negAlt, posAlt, prodX, prvX, resLDrawStyleX, sumLDrawStyleX)
    }

    /**
     * Writes elements in index order, each only when the output asks for defaults or the value
     * differs from the constructor default. For example, take a route built with descr = false and
     * everything else at its default, on an output that does not ask for defaults. Only element 21
     * is written, keyed getDescr with the value false.
     */
    override fun serialize(encoder: SerializationEncoder, value: HCIGisRoute) {
      // The descriptor and, on the next lines, the table are read into locals and used for every
      // element call below.
      val descriptor = descriptor
      val output = encoder.beginStructure(descriptor)
      val serializers = serializers
      // The test compares msgL by equality with an empty list. An empty msgL is skipped, while one
      // holding a single message is written.
      if (output.shouldEncodeElementDefault(descriptor, 0) || value.msgL != listOf<HCIMessage>()) {
        output.encodeSerializableElement(descriptor, 0, serializers[0]!!, value.msgL)
      }

      // When defaults are requested, a null polyG is still written through the nullable element
      // call.
      if (output.shouldEncodeElementDefault(descriptor, 1) || value.polyG != null) {
        output.encodeNullableSerializableElement(descriptor, 1, PolyGraph.Serializer, value.polyG)
      }

      if (output.shouldEncodeElementDefault(descriptor, 2) || value.rRefL != listOf<Int>()) {
        output.encodeSerializableElement(descriptor, 2, serializers[2]!!, value.rRefL)
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || value.segL != listOf<HCIGisRouteSegment>()) {
        output.encodeSerializableElement(descriptor, 3, serializers[3]!!, value.segL)
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || value._aZId != null) {
        output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value._aZId)
      }

      if (output.shouldEncodeElementDefault(descriptor, 5) || value._aZName != null) {
        output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value._aZName)
      }

      if (output.shouldEncodeElementDefault(descriptor, 6) || value._aZUrl != null) {
        output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value._aZUrl)
      }

      if (output.shouldEncodeElementDefault(descriptor, 7) || value.ctx != null) {
        output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.ctx)
      }

      if (output.shouldEncodeElementDefault(descriptor, 8) || value._dZId != null) {
        output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value._dZId)
      }

      if (output.shouldEncodeElementDefault(descriptor, 9) || value._dZName != null) {
        output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value._dZName)
      }

      if (output.shouldEncodeElementDefault(descriptor, 10) || value._dZUrl != null) {
        output.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value._dZUrl)
      }

      // dirGeo is written whenever it is not 0. A route holding 0 produces the same output as one
      // that never set the field, and both decode back to 0.
      if (output.shouldEncodeElementDefault(descriptor, 11) || value.dirGeo != 0) {
        output.encodeIntElement(descriptor, 11, value.dirGeo)
      }

      if (output.shouldEncodeElementDefault(descriptor, 12) || value.dirTxt != null) {
        output.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.dirTxt)
      }

      if (output.shouldEncodeElementDefault(descriptor, 13) || value.dist != null) {
        output.encodeNullableSerializableElement(descriptor, 13, IntSerializer, value.dist)
      }

      if (output.shouldEncodeElementDefault(descriptor, 14) || value.durR != null) {
        output.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.durR)
      }

      if (output.shouldEncodeElementDefault(descriptor, 15) || value.durS != null) {
        output.encodeNullableSerializableElement(descriptor, 15, StringSerializer, value.durS)
      }

      if (output.shouldEncodeElementDefault(descriptor, 16) || value.durST != null) {
        output.encodeNullableSerializableElement(descriptor, 16, StringSerializer, value.durST)
      }

      if (output.shouldEncodeElementDefault(descriptor, 17) || value.durW2C != null) {
        output.encodeNullableSerializableElement(descriptor, 17, StringSerializer, value.durW2C)
      }

      if (output.shouldEncodeElementDefault(descriptor, 18) || value.durW2D != null) {
        output.encodeNullableSerializableElement(descriptor, 18, StringSerializer, value.durW2D)
      }

      if (output.shouldEncodeElementDefault(descriptor, 19) || value.edgeHashR != null) {
        output.encodeNullableSerializableElement(descriptor, 19, StringSerializer, value.edgeHashR)
      }

      if (output.shouldEncodeElementDefault(descriptor, 20) || value.edgeHashS != null) {
        output.encodeNullableSerializableElement(descriptor, 20, StringSerializer, value.edgeHashS)
      }

      // descr and poly default to true, so the test is inverted: they are written only when false,
      // unless defaults are requested.
      if (output.shouldEncodeElementDefault(descriptor, 21) || !value.descr) {
        output.encodeBooleanElement(descriptor, 21, value.descr)
      }

      if (output.shouldEncodeElementDefault(descriptor, 22) || !value.poly) {
        output.encodeBooleanElement(descriptor, 22, value.poly)
      }

      // gisPrvr is compared with GisProvider.DEFAULT, the same value the constructor and
      // deserialize start from.
      if (output.shouldEncodeElementDefault(descriptor, 23) || value.gisPrvr != GisProvider.DEFAULT) {
        output.encodeSerializableElement(descriptor, 23, serializers[23]!!, value.gisPrvr)
      }

      if (output.shouldEncodeElementDefault(descriptor, 24) || value.gisPrvrCtx != null) {
        output.encodeNullableSerializableElement(descriptor, 24, StringSerializer, value.gisPrvrCtx)
      }

      // _hasImpRem defaults to false, so it is written only when true, keyed as hasImpRem.
      if (output.shouldEncodeElementDefault(descriptor, 25) || value._hasImpRem) {
        output.encodeBooleanElement(descriptor, 25, value._hasImpRem)
      }

      if (output.shouldEncodeElementDefault(descriptor, 26) || value.maxAlt != null) {
        output.encodeNullableSerializableElement(descriptor, 26, IntSerializer, value.maxAlt)
      }

      if (output.shouldEncodeElementDefault(descriptor, 27) || value.maxNegSlope != null) {
        output.encodeNullableSerializableElement(descriptor, 27, IntSerializer, value.maxNegSlope)
      }

      if (output.shouldEncodeElementDefault(descriptor, 28) || value.maxPosSlope != null) {
        output.encodeNullableSerializableElement(descriptor, 28, IntSerializer, value.maxPosSlope)
      }

      if (output.shouldEncodeElementDefault(descriptor, 29) || value.minAlt != null) {
        output.encodeNullableSerializableElement(descriptor, 29, IntSerializer, value.minAlt)
      }

      if (output.shouldEncodeElementDefault(descriptor, 30) || value.negAlt != null) {
        output.encodeNullableSerializableElement(descriptor, 30, IntSerializer, value.negAlt)
      }

      if (output.shouldEncodeElementDefault(descriptor, 31) || value.posAlt != null) {
        output.encodeNullableSerializableElement(descriptor, 31, IntSerializer, value.posAlt)
      }

      if (output.shouldEncodeElementDefault(descriptor, 32) || value.prodX != null) {
        output.encodeNullableSerializableElement(descriptor, 32, IntSerializer, value.prodX)
      }

      if (output.shouldEncodeElementDefault(descriptor, 33) || value.prvX != null) {
        output.encodeNullableSerializableElement(descriptor, 33, IntSerializer, value.prvX)
      }

      if (output.shouldEncodeElementDefault(descriptor, 34) || value.resLDrawStyleX != null) {
        output.encodeNullableSerializableElement(descriptor, 34, IntSerializer, value.resLDrawStyleX)
      }

      if (output.shouldEncodeElementDefault(descriptor, 35) || value.sumLDrawStyleX != null) {
        output.encodeNullableSerializableElement(descriptor, 35, IntSerializer, value.sumLDrawStyleX)
      }

      // Closes the structure opened by beginStructure; all element writes above must happen
      // between the two calls.
      output.endStructure(descriptor)
    }
  }
}
