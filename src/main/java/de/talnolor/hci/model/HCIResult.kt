/*
 * Maps a result object with fourteen elements to and from its serialized form through the
 * companion serializer, using short wire names such as ver, cInfo, svcResL, errTxt, get, id and
 * lang. Deserialization reads elements either in index order or one by one by index, and records
 * each element present as one bit in an Int mask. It then hands the values and the mask to the
 * mask constructor, which fills absent elements with defaults. Serialization writes ver every time
 * and writes every other element only when it differs from that same default or the encoder asks
 * for defaults. Element index, mask bit, descriptor entry and child serializer slot must stay
 * aligned across the descriptor, both arrays and both methods.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import de.talnolor.hci.model.HCICoreError as ErrorCode
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.reportMissingFields

@Serializable
class HCIResult {
	/**
	 * Only required element: wire name ver, index 0, mask bit 1. The constructor asserts it is
	 * non-null after the missing-field check.
	 */
	val version: VersionInfo

	/**
	 * When absent, the optional properties fall back to null, except svcResultList and
	 * techMsgList, which fall back to empty lists, and error, which falls back to ErrorCode.OK.
	 */
	val commonInfo: CommonInfo?

	val graph: Graph?

	val subGraph: SubGraph?

	val svcResultList: List<HCIServiceResultFrame>

	/**
	 * Wire name techMsgL, index 5, decoded through the cached ArrayListSerializer of strings.
	 */
	val techMsgList: List<String>

	val view: View?

	val error: ErrorCode

	/**
	 * Wire name errTxt, index 8. The string properties after it map to get, hammError, id and lang
	 * at indexes 10 to 13.
	 */
	val errorText: String?

	val ext: ExtInfo?

	val getParam: String?

	val hammError: String?

	val requestId: String?

	val language: String?

	/** Used by the serializer; [seen] is a bit mask of the elements that were present in the input. */
	constructor(seen: Int, version: VersionInfo?, commonInfo: CommonInfo?, graph: Graph?, subGraph: SubGraph?, svcResultList: List<HCIServiceResultFrame>?, techMsgList: List<String>?, view: View?, error: ErrorCode?, errorText: String?, ext: ExtInfo?, getParam: String?, hammError: String?, requestId: String?, language: String?) {
		// Bit 1 is the version element. A mask without it is handed to reportMissingFields
		// together with the required mask 1 and the descriptor.
		if (1 != seen and 1) {
			reportMissingFields(seen, 1, HCIResultSerializer.descriptor)
		}
		// The version element is the one element with no default, so this line depends on the
		// check above.
		this.version = version!!
		// Each optional element keeps the value passed in only if its bit is set, so a value
		// without its bit is dropped. Example: seen = 129 (bits 1 and 128) keeps version and
		// error, leaves commonInfo, graph, subGraph, view, ext and every string null, and leaves
		// both lists empty.
		this.commonInfo = if (seen and 2 == 0) null else commonInfo
		this.graph = if (seen and 4 == 0) null else graph
		this.subGraph = if (seen and 8 == 0) null else subGraph
		// A set bit is expected to come with a non-null list, which the deserializer provides
		// because it decodes both lists with non-nullable element calls.
		this.svcResultList = if (seen and 16 == 0) emptyList() else svcResultList!!
		this.techMsgList = if (seen and 32 == 0) emptyList() else techMsgList!!
		this.view = if (seen and 64 == 0) null else view
		// An absent err becomes ErrorCode.OK, the same value serialize leaves out, so an omitted
		// error reads back as OK.
		this.error = if (seen and 128 == 0) ErrorCode.OK else error!!
		this.errorText = if (seen and 256 == 0) null else errorText
		this.ext = if (seen and 512 == 0) null else ext
		this.getParam = if (seen and 1024 == 0) null else getParam
		this.hammError = if (seen and 2048 == 0) null else hammError
		this.requestId = if (seen and 4096 == 0) null else requestId
		this.language = if (seen and 8192 == 0) null else language
	}

	/**
	 * The companion acts as the class's serializer. The descriptor, cachedChildSerializers and the
	 * three overridden methods all address elements 0 to 13 in the order registered in init.
	 */
	companion object HCIResultSerializer : GeneratedSerializer<HCIResult> {
		override val descriptor: Descriptor

		init {
			// The count 14 must equal the number of addElement calls. The boolean marks an element
			// as optional, and only ver is registered as required, matching the constructor's mask
			// 1.
			val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIResult", this, 14)
				serialDescriptor.addElement("ver", false)
				serialDescriptor.addElement("cInfo", true)
				serialDescriptor.addElement("graph", true)
				serialDescriptor.addElement("subGraph", true)
				serialDescriptor.addElement("svcResL", true)
				serialDescriptor.addElement("techMsgL", true)
				serialDescriptor.addElement("view", true)
				serialDescriptor.addElement("err", true)
				serialDescriptor.addElement("errTxt", true)
				serialDescriptor.addElement("ext", true)
				serialDescriptor.addElement("get", true)
				serialDescriptor.addElement("hammError", true)
				serialDescriptor.addElement("id", true)
				serialDescriptor.addElement("lang", true)
			descriptor = serialDescriptor
		}

		/**
		 * Returns one serializer per element in index order. Fixed ones come from
		 * cachedChildSerializers, and nullable properties go through makeNullable. Index 9 takes
		 * the cached ExtInfo serializer and also passes it through makeNullable.
		 */
		override fun childSerializers(): Array<KSerializer<*>> {
			val serializers = cachedChildSerializers
			val versionSerializer = serializers[0]!!
			val commonInfoSerializer = makeNullable(CommonInfo.CommonInfoSerializer)
			val graphSerializer = makeNullable(Graph.GraphSerializer)
			val subGraphSerializer = makeNullable(SubGraph.Serializer)
			val svcResultListSerializer = serializers[4]!!
			val techMsgListSerializer = serializers[5]!!
			val viewSerializer = makeNullable(View.ViewSerializer)
			val errorSerializer = serializers[7]!!
			val stringSerializer = StringSerializer
			return arrayOf<KSerializer<*>>(versionSerializer, commonInfoSerializer, graphSerializer, subGraphSerializer, svcResultListSerializer, techMsgListSerializer, viewSerializer, errorSerializer, makeNullable(stringSerializer), makeNullable(serializers[9]!!), makeNullable(stringSerializer), makeNullable(stringSerializer), makeNullable(stringSerializer), makeNullable(stringSerializer))
		}

		/**
		 * Holds instances only for version, both lists, error and ext (indexes 0, 4, 5, 7, 9). The
		 * null slots are served by fixed serializers in each method, so the non-null positions
		 * must match the casts in deserialize and serialize.
		 */
		val cachedChildSerializers: Array<KSerializer<*>?> = arrayOf(VersionInfo.serializer(), null, null, null, ArrayListSerializer(HCIServiceResultFrameSerializer()), ArrayListSerializer(StringSerializer), null, ErrorCode.serializer(), null, ExtInfo.serializer(), null, null, null, null)

		/**
		 * Collects element values into nullable locals, closes the structure, then builds the
		 * result through the mask constructor.
		 */
		override fun deserialize(decoder: Decoder): HCIResult {
			val desc = descriptor
			val input = decoder.beginStructure(desc)
			val serializers = cachedChildSerializers
			val versionSerializer = serializers[0] as KSerializer<VersionInfo>
			var version = null as VersionInfo?
			val commonInfoSerializer = CommonInfo.CommonInfoSerializer
			var commonInfo = null as CommonInfo?
			val graphSerializer = Graph.GraphSerializer
			var graph = null as Graph?
			val subGraphSerializer = SubGraph.Serializer
			var subGraph = null as SubGraph?
			val svcResultListSerializer = serializers[4] as KSerializer<List<HCIServiceResultFrame>>
			var svcResultList = null as List<HCIServiceResultFrame>?
			val techMsgListSerializer = serializers[5] as KSerializer<List<String>>
			var techMsgList = null as List<String>?
			val viewSerializer = View.ViewSerializer
			var view = null as View?
			val errorSerializer = serializers[7] as KSerializer<ErrorCode>
			var error = null as ErrorCode?
			val errorTextSerializer = StringSerializer
			var errorText = null as String?
			val extSerializer = serializers[9] as KSerializer<ExtInfo>
			var ext = null as ExtInfo?
			val getParamSerializer = StringSerializer
			var getParam = null as String?
			val hammErrorSerializer = StringSerializer
			var hammError = null as String?
			val requestIdSerializer = StringSerializer
			var requestId = null as String?
			val languageSerializer = StringSerializer
			var language = null as String?
			var seen = 0
			// In sequential mode every element is read once in index order with no previous value,
			// so the mask becomes 16383, all fourteen bits.
			if (input.decodeSequentially()) {
				version = input.decodeSerializableElement(desc, 0, versionSerializer, null) as VersionInfo
				commonInfo = input.decodeNullableSerializableElement(desc, 1, commonInfoSerializer, null)
				graph = input.decodeNullableSerializableElement(desc, 2, graphSerializer, null)
				subGraph = input.decodeNullableSerializableElement(desc, 3, subGraphSerializer, null)
				svcResultList = input.decodeSerializableElement(desc, 4, svcResultListSerializer, null) as List<HCIServiceResultFrame>
				techMsgList = input.decodeSerializableElement(desc, 5, techMsgListSerializer, null) as List<String>
				view = input.decodeNullableSerializableElement(desc, 6, viewSerializer, null)
				error = input.decodeSerializableElement(desc, 7, errorSerializer, null) as ErrorCode
				errorText = input.decodeNullableSerializableElement(desc, 8, errorTextSerializer, null)
				ext = input.decodeNullableSerializableElement(desc, 9, extSerializer, null)
				getParam = input.decodeNullableSerializableElement(desc, 10, getParamSerializer, null)
				hammError = input.decodeNullableSerializableElement(desc, 11, hammErrorSerializer, null)
				requestId = input.decodeNullableSerializableElement(desc, 12, requestIdSerializer, null)
				language = input.decodeNullableSerializableElement(desc, 13, languageSerializer, null)
				seen = 16383
			} else {
				var reading = true
				while (reading) {

					// Index -1 ends the loop, and any index outside 0 to 13 raises
					// UnknownFieldException. A repeated key is decoded again with the earlier
					// value passed as the previous value, and its bit is already set.
					val i = input.decodeElementIndex(desc)
					when (i) {
						-1 -> reading = false
						0 -> {
							version = input.decodeSerializableElement(desc, 0, versionSerializer, version) as VersionInfo
							seen = seen or 1
						}
						1 -> {
							commonInfo = input.decodeNullableSerializableElement(desc, 1, commonInfoSerializer, commonInfo)
							seen = seen or 2
						}
						2 -> {
							graph = input.decodeNullableSerializableElement(desc, 2, graphSerializer, graph)
							seen = seen or 4
						}
						3 -> {
							subGraph = input.decodeNullableSerializableElement(desc, 3, subGraphSerializer, subGraph)
							seen = seen or 8
						}
						4 -> {
							svcResultList = input.decodeSerializableElement(desc, 4, svcResultListSerializer, svcResultList) as List<HCIServiceResultFrame>
							seen = seen or 16
						}
						5 -> {
							techMsgList = input.decodeSerializableElement(desc, 5, techMsgListSerializer, techMsgList) as List<String>
							seen = seen or 32
						}
						6 -> {
							view = input.decodeNullableSerializableElement(desc, 6, viewSerializer, view)
							seen = seen or 64
						}
						7 -> {
							error = input.decodeSerializableElement(desc, 7, errorSerializer, error) as ErrorCode
							seen = seen or 128
						}
						8 -> {
							errorText = input.decodeNullableSerializableElement(desc, 8, errorTextSerializer, errorText)
							seen = seen or 256
						}
						9 -> {
							ext = input.decodeNullableSerializableElement(desc, 9, extSerializer, ext)
							seen = seen or 512
						}
						10 -> {
							getParam = input.decodeNullableSerializableElement(desc, 10, getParamSerializer, getParam)
							seen = seen or 1024
						}
						11 -> {
							hammError = input.decodeNullableSerializableElement(desc, 11, hammErrorSerializer, hammError)
							seen = seen or 2048
						}
						12 -> {
							requestId = input.decodeNullableSerializableElement(desc, 12, requestIdSerializer, requestId)
							seen = seen or 4096
						}
						13 -> {
							language = input.decodeNullableSerializableElement(desc, 13, languageSerializer, language)
							seen = seen or 8192
						}
						else -> throw UnknownFieldException(i)
					}

				}
			}
			// endStructure runs before construction, so a missing version reaches
			// reportMissingFields only after the whole structure has been read.
			input.endStructure(desc)
			return HCIResult(seen, version, commonInfo, graph, subGraph, svcResultList, techMsgList, view, error, errorText, ext, getParam, hammError, requestId, language)
		}

		/**
		 * Writes ver unconditionally. Each other element is written only when it differs from the
		 * constructor's default or when shouldEncodeElementDefault returns true for that index.
		 */
		override fun serialize(encoder: SerializationEncoder, value: HCIResult) {
			val desc = descriptor
			val output = encoder.beginStructure(desc)
			val serializers = cachedChildSerializers
			val versionSerializer = serializers[0] as KSerializer<VersionInfo>
			val version = value.version
			output.encodeSerializableElement(desc, 0, versionSerializer, version)
			if (output.shouldEncodeElementDefault(desc, 1) || value.commonInfo != null) {
				val commonInfoSerializer = CommonInfo.CommonInfoSerializer
				val commonInfo = value.commonInfo
				output.encodeNullableSerializableElement(desc, 1, commonInfoSerializer, commonInfo)
			}
			if (output.shouldEncodeElementDefault(desc, 2) || value.graph != null) {
				val graphSerializer = Graph.GraphSerializer
				val graph = value.graph
				output.encodeNullableSerializableElement(desc, 2, graphSerializer, graph)
			}
			if (output.shouldEncodeElementDefault(desc, 3) || value.subGraph != null) {
				val subGraphSerializer = SubGraph.Serializer
				val subGraph = value.subGraph
				output.encodeNullableSerializableElement(desc, 3, subGraphSerializer, subGraph)
			}
			// The list default is tested by equality with an empty list, so any empty list is left
			// out unless defaults are requested.
			if (output.shouldEncodeElementDefault(desc, 4) || value.svcResultList != emptyList<HCIServiceResultFrame>()) {
				val svcResultListSerializer = serializers[4] as KSerializer<List<HCIServiceResultFrame>>
				val svcResultList = value.svcResultList
				output.encodeSerializableElement(desc, 4, svcResultListSerializer, svcResultList)
			}
			if (output.shouldEncodeElementDefault(desc, 5) || value.techMsgList != emptyList<String>()) {
				val techMsgListSerializer = serializers[5] as KSerializer<List<String>>
				val techMsgList = value.techMsgList
				output.encodeSerializableElement(desc, 5, techMsgListSerializer, techMsgList)
			}
			if (output.shouldEncodeElementDefault(desc, 6) || value.view != null) {
				val viewSerializer = View.ViewSerializer
				val view = value.view
				output.encodeNullableSerializableElement(desc, 6, viewSerializer, view)
			}
			// OK is the default for err, so a result whose error is OK normally carries no err
			// element.
			if (output.shouldEncodeElementDefault(desc, 7) || value.error != ErrorCode.OK) {
				val errorSerializer = serializers[7] as KSerializer<ErrorCode>
				val error = value.error
				output.encodeSerializableElement(desc, 7, errorSerializer, error)
			}
			if (output.shouldEncodeElementDefault(desc, 8) || value.errorText != null) {
				val errorTextSerializer = StringSerializer
				val errorText = value.errorText
				output.encodeNullableSerializableElement(desc, 8, errorTextSerializer, errorText)
			}
			if (output.shouldEncodeElementDefault(desc, 9) || value.ext != null) {
				val extSerializer = serializers[9] as KSerializer<ExtInfo>
				val ext = value.ext
				output.encodeNullableSerializableElement(desc, 9, extSerializer, ext)
			}
			if (output.shouldEncodeElementDefault(desc, 10) || value.getParam != null) {
				val getParamSerializer = StringSerializer
				val getParam = value.getParam
				output.encodeNullableSerializableElement(desc, 10, getParamSerializer, getParam)
			}
			if (output.shouldEncodeElementDefault(desc, 11) || value.hammError != null) {
				val hammErrorSerializer = StringSerializer
				val hammError = value.hammError
				output.encodeNullableSerializableElement(desc, 11, hammErrorSerializer, hammError)
			}
			if (output.shouldEncodeElementDefault(desc, 12) || value.requestId != null) {
				val requestIdSerializer = StringSerializer
				val requestId = value.requestId
				output.encodeNullableSerializableElement(desc, 12, requestIdSerializer, requestId)
			}
			if (output.shouldEncodeElementDefault(desc, 13) || value.language != null) {
				val languageSerializer = StringSerializer
				val language = value.language
				output.encodeNullableSerializableElement(desc, 13, languageSerializer, language)
			}
			output.endStructure(desc)
		}

		/**
		 * Returns the companion itself.
		 */
		fun serializer(): KSerializer<HCIResult> = this
	}
}
