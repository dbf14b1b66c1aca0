/*
 * Carries 44 shared HCI model lists, each defaulting to empty, and converts them to and from
 * kotlinx.serialization formats through its own Service serializer. Position ties everything
 * together: constructor field order, the element names in Service.descriptor, the companion
 * serializers array and the indices in deserialize and serialize must agree, so moving or adding a
 * list means changing all four. Decoding fills a 44-slot array by index and then builds the
 * object; encoding writes lists in index order, omitting empty ones unless the format asks for
 * defaults. The two struct-graph lists live in private backing fields that the serializer uses
 * directly, not their versionedProperty delegates.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import talnolor.versionedProperty
import kotlinx.serialization.encoding.Encoder

/**
 * Common lists of the HCI model, each optional and empty by default.
 */
@Serializable
class HciCommon(
    /**
     * Common filter list
     */
    val cFltrL: List<HCICommonFilter> = emptyList(),
    /**
     * Common content style list
     */
    val cntStyleL: List<HCIContentStyle> = emptyList(),
    /**
     * List of directions
     */
    val dirL: List<HCIDirection> = emptyList(),
    /**
     * List of elements
     */
    val elmL: List<HCIElement> = emptyList(),
    /**
     * List of events
     */
    val evtL: List<HCIEvent> = emptyList(),
    /**
     * List of external content
     */
    val extContL: List<HCIExternalContent> = emptyList(),
    /**
     * List of tags
     */
    val gTagL: List<String> = emptyList(),
    /**
     * List of geographical data
     */
    val geoDataL: List<HCIGeoData> = emptyList(),
    /**
     * List of the graphs
     */
    val graphL: List<HCIGraph> = emptyList(),
    /**
     * List of HIM messages
     */
    val himL: List<HCIHimMessage> = emptyList(),
    /**
     * List of HIM message categories
     */
    val himMsgCatL: List<HCIHimMessageCategory> = emptyList(),
    /**
     * List of HIM message edges
     */
    val himMsgEdgeL: List<HCIHimMessageEdge> = emptyList(),
    /**
     * List of HIM message events
     */
    val himMsgEventL: List<HimMessageEvent> = emptyList(),
    /**
     * List of HIM message regions
     */
    val himMsgRegionL: List<HCIHimMessageRegion> = emptyList(),
    /**
     * List of the icons
     */
    val icoL: List<HCIIcon> = emptyList(),
    /**
     * List of line draw styles
     */
    val lDrawStyleL: List<HCILineDrawStyle> = emptyList(),
    /**
     * List of the locations
     */
    val locL: List<Location2> = emptyList(),
    /**
     * List of the map layers
     */
    val mapLayerL: List<HCIMapLayer> = emptyList(),
    /**
     * List of the network maps
     */
    val netMapL: List<HCINetworkMap> = emptyList(),
    /**
     * List of operators
     */
    val opL: List<HCIOperator> = emptyList(),
    /**
     * List of polylines
     */
    val polyL: List<HCIPolyline> = emptyList(),
    /**
     * List of products
     */
    val prodL: List<HCIProduct> = emptyList(),
    /**
     * List of providers
     */
    val prvL: List<Provider> = emptyList(),
    /**
     * List of remarks
     */
    val remL: List<HciRemark> = emptyList(),
    /**
     * List of requested locations
     */
    val reqLocL: List<RevitalizedLocation> = emptyList(),
    /**
     * List of the sources of real-time information
     */
    val rtSrcL: List<RealtimeDataSource> = emptyList(),
    /**
     * List of train composition cars
     */
    val stcCarL: List<HciSimpleTrainCompositionCar> = emptyList(),
    /**
     * List of train composition groups
     */
    val stcGrpL: List<TrainCompositionGroup> = emptyList(),
    val stcLiL: List<HCISimpleTrainCompositionList> = emptyList(),
    val stcLiOrL: List<HCISimpleTrainCompositionList> = emptyList(),
    val stcOL: List<SimpleTrainCompositionOutput> = emptyList(),
    private var _structGraphEdgeL: List<StructGraphEdge> = emptyList(),
    private var _structGraphNodeL: List<HCIStructGraphNode> = emptyList(),
    /**
     * List of sub graphs
     */
    val subGraphL: List<SubGraph> = emptyList(),
    val tcctL: List<HCITrainCompositionCarType> = emptyList(),
    val tcgL: List<TrainCompositionG> = emptyList(),
    val tcocL: List<HCITrainCompositionOccupancy> = emptyList(),
    val tcpdL: List<TrainComposition2> = emptyList(),
    val tctcL: List<TrainComposition3> = emptyList(),
    /**
     * List of time styles
     */
    val timeStyleL: List<BaseFragment2> = emptyList(),
    /**
     * List of traffic messages
     */
    val trffMsgL: List<HCITrafficMessage> = emptyList(),
    /**
     * List of text instructions
     */
    val txtInstL: List<HciTextInstruction> = emptyList(),
    /**
     * List of URLs
     */
    val urlL: List<HCIUrl> = emptyList(),
    /**
     * List of views
     */
    val viewL: List<HCIView> = emptyList()
) {
    /**
     * Edges of the structured graph
     */
    var structGraphEdgeL: List<StructGraphEdge> by versionedProperty(emptyList(), ::_structGraphEdgeL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    /**
     * Nodes of the structured graph
     */
    var structGraphNodeL: List<HCIStructGraphNode> by versionedProperty(emptyList(), ::_structGraphNodeL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    // The accessors here all hand out the same Service object, so code using Serializer,
    // HciCommonSerializer or serializer() encodes and decodes identically; the private serializers
    // array beside them is shared by both directions of Service.
    companion object {
        // The name other files give this serializer.
        val Serializer get() = Service
        // Same object as Serializer under a second name, not a separate serializer with its own
        // settings.
        val HciCommonSerializer get() = Service
        // Typed as KSerializer<HciCommon> so callers receive the general serializer interface,
        // while the value returned is still the Service singleton.
        fun serializer(): KSerializer<HciCommon> = Service

        // Serializer for each element, at the same index as its descriptor element and constructor
        // field: index 6 (gTagL) uses StringSerializer because that list holds plain strings, and
        // indices 28 and 29 use the same composition list serializer because stcLiL and stcLiOrL
        // share an element type. Each entry is wrapped in ArrayListSerializer so it reads and
        // writes a whole list. The array is built once and reused by every deserialize and
        // serialize call, so it must not be changed in place.
        private val serializers: Array<KSerializer<*>> = arrayOf(
            ArrayListSerializer(HCICommonFilter.Serializer),
            ArrayListSerializer(HCIContentStyle.Serializer),
            ArrayListSerializer(HCIDirection.Serializer),
            ArrayListSerializer(HCIElement.Serializer),
            ArrayListSerializer(HCIEvent.Serializer),
            ArrayListSerializer(HCIExternalContent.Serializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(HCIGeoData.Serializer),
            ArrayListSerializer(HCIGraph.Serializer),
            ArrayListSerializer(HCIHimMessage.Serializer),
            ArrayListSerializer(HCIHimMessageCategory.Serializer),
            ArrayListSerializer(HCIHimMessageEdge.Serializer),
            ArrayListSerializer(HimMessageEvent.Serializer),
            ArrayListSerializer(HCIHimMessageRegion.Serializer),
            ArrayListSerializer(HCIIcon.Serializer),
            ArrayListSerializer(HCILineDrawStyle.Serializer),
            ArrayListSerializer(Location2.Serializer),
            ArrayListSerializer(HCIMapLayer.Serializer),
            ArrayListSerializer(HCINetworkMap.Serializer),
            ArrayListSerializer(HCIOperator.Serializer),
            ArrayListSerializer(HCIPolyline.Serializer),
            ArrayListSerializer(HCIProduct.Serializer),
            ArrayListSerializer(Provider.Serializer),
            ArrayListSerializer(HciRemark.Serializer),
            ArrayListSerializer(RevitalizedLocation.Serializer),
            ArrayListSerializer(RealtimeDataSource.Serializer),
            ArrayListSerializer(HciSimpleTrainCompositionCar.Serializer),
            ArrayListSerializer(TrainCompositionGroup.Serializer),
            ArrayListSerializer(HCISimpleTrainCompositionList.Serializer),
            ArrayListSerializer(HCISimpleTrainCompositionList.Serializer),
            ArrayListSerializer(SimpleTrainCompositionOutput.Serializer),
            ArrayListSerializer(StructGraphEdge.Serializer),
            ArrayListSerializer(HCIStructGraphNode.Serializer),
            ArrayListSerializer(SubGraph.Serializer),
            ArrayListSerializer(HCITrainCompositionCarType.Serializer),
            ArrayListSerializer(TrainCompositionG.Serializer),
            ArrayListSerializer(HCITrainCompositionOccupancy.Serializer),
            ArrayListSerializer(TrainComposition2.Serializer),
            ArrayListSerializer(TrainComposition3.Serializer),
            ArrayListSerializer(HCITimeStyle.Serializer),
            ArrayListSerializer(HCITrafficMessage.Serializer),
            ArrayListSerializer(HciTextInstruction.Serializer),
            ArrayListSerializer(HCIUrl.Serializer),
            ArrayListSerializer(HCIView.Serializer)
        )
    }

    // Implements GeneratedSerializer directly, so its descriptor, childSerializers, deserialize
    // and serialize are what kotlinx.serialization calls for HciCommon; no reflection is involved,
    // and every field is reached by a fixed index.
    object Service : GeneratedSerializer<HciCommon> {
        /**
         * Declares 44 elements, matching the array sizes and the 0..43 ranges used below; passing
         * this links the descriptor to Service. The serial name string is what formats see as the
         * type name, separate from the Kotlin class name.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCICommon", this, 44).apply {
            // addElement order assigns indices, so cFltrL becomes element 0 and must stay first to
            // match serializers[0] and elements[0]; the true flag marks it optional, letting input
            // omit the key.
            addElement("cFltrL", true)
            addElement("cntStyleL", true)
            addElement("dirL", true)
            addElement("elmL", true)
            addElement("evtL", true)
            addElement("extContL", true)
            // Element 6, the one list of plain strings; its serializers entry is the
            // StringSerializer list.
            addElement("gTagL", true)
            addElement("geoDataL", true)
            addElement("graphL", true)
            addElement("himL", true)
            addElement("himMsgCatL", true)
            addElement("himMsgEdgeL", true)
            addElement("himMsgEventL", true)
            addElement("himMsgRegionL", true)
            addElement("icoL", true)
            addElement("lDrawStyleL", true)
            addElement("locL", true)
            addElement("mapLayerL", true)
            addElement("netMapL", true)
            addElement("opL", true)
            addElement("polyL", true)
            addElement("prodL", true)
            addElement("prvL", true)
            addElement("remL", true)
            addElement("reqLocL", true)
            addElement("rtSrcL", true)
            addElement("stcCarL", true)
            addElement("stcGrpL", true)
            addElement("stcLiL", true)
            addElement("stcLiOrL", true)
            addElement("stcOL", true)
            // The wire name lacks the leading underscore of the private backing field
            // _structGraphEdgeL that index 31 is read into and written from.
            addElement("structGraphEdgeL", true)
            // Index 32, paired with _structGraphNodeL the same way the edge list above is paired
            // with its backing field.
            addElement("structGraphNodeL", true)
            addElement("subGraphL", true)
            addElement("tcctL", true)
            addElement("tcgL", true)
            addElement("tcocL", true)
            addElement("tcpdL", true)
            addElement("tctcL", true)
            addElement("timeStyleL", true)
            addElement("trffMsgL", true)
            addElement("txtInstL", true)
            addElement("urlL", true)
            // Last element, index 43, which is why the count passed above is 44 and the decoding
            // ranges stop at 43.
            addElement("viewL", true)
        }

        /**
         * Returns a fresh copy of the shared array, so a caller that writes into the result cannot
         * change the serializers Service itself uses.
         */
        override fun childSerializers(): Array<KSerializer<*>> = HciCommon.serializers.copyOf()

        /**
         * The casts from Any? to typed lists check only that a slot holds a List or null; element
         * types are erased, so they rely on serializers[i] having produced the right element type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HciCommon {
            // beginStructure opens the object for the descriptor's elements and is paired with the
            // endStructure call below once reading ends.
            val members = decoder.beginStructure(descriptor)
            // Reads the shared array once into a local used by both decoding branches.
            val serializers0 = HciCommon.serializers
            // One slot per element, all null at first; a null left after decoding means the key
            // never appeared, which the constructor call turns into an empty list.
            val elements = arrayOfNulls<Any?>(44)
            // Formats that report sequential decoding supply every element in descriptor order, so
            // all 44 are read without asking for indices; other formats report keys one at a time,
            // in any order.
            if (members.decodeSequentially()) {
                // The fixed range 0..43 reads exactly the 44 descriptor elements, in order.
                for (i in 0..43) {
                    // Null is passed as the previous value because each index is read exactly once
                    // on this path.
                    elements[i] = members.decodeSerializableElement(descriptor, i, serializers0[i], null)
                }
            } else {
                // Holds the index the decoder returns for each key it reads.
                var index: Int
                // decodeElementIndex returns -1 (DECODE_DONE) once the object has no more keys;
                // until then each result picks which slot to fill, so key order in the input does
                // not matter.
                while (members.decodeElementIndex(descriptor).also { index = it } != -1) {
                    // An index outside 0..43 throws UnknownFieldException with that index instead of being skipped.
                    // This means a mismatch between the descriptor and this range fails loudly.
                    if (index in 0..43) {
                        // Handing back elements[index] as the previous value means a key seen
                        // twice is decoded against the value already read instead of from null;
                        // the result then replaces that slot.
                        elements[index] = members.decodeSerializableElement(descriptor, index, serializers0[index], elements[index])
                    } else throw UnknownFieldException(index)
                }
            }
            // Closes the structure opened above once the sequential reads or the loop finish; the
            // object is built only after this returns, so an error while closing yields no
            // HciCommon.
            members.endStructure(descriptor)
            // Elements missing from the input fall back to an empty list
            return HciCommon(
                cFltrL = elements[0] as List<HCICommonFilter>? ?: listOf(),
                cntStyleL = elements[1] as List<HCIContentStyle>? ?: listOf(),
                dirL = elements[2] as List<HCIDirection>? ?: listOf(),
                elmL = elements[3] as List<HCIElement>? ?: listOf(),
                evtL = elements[4] as List<HCIEvent>? ?: listOf(),
                extContL = elements[5] as List<HCIExternalContent>? ?: listOf(),
                gTagL = elements[6] as List<String>? ?: listOf(),
                geoDataL = elements[7] as List<HCIGeoData>? ?: listOf(),
                graphL = elements[8] as List<HCIGraph>? ?: listOf(),
                himL = elements[9] as List<HCIHimMessage>? ?: listOf(),
                himMsgCatL = elements[10] as List<HCIHimMessageCategory>? ?: listOf(),
                himMsgEdgeL = elements[11] as List<HCIHimMessageEdge>? ?: listOf(),
                himMsgEventL = elements[12] as List<HimMessageEvent>? ?: listOf(),
                himMsgRegionL = elements[13] as List<HCIHimMessageRegion>? ?: listOf(),
                icoL = elements[14] as List<HCIIcon>? ?: listOf(),
                lDrawStyleL = elements[15] as List<HCILineDrawStyle>? ?: listOf(),
                locL = elements[16] as List<Location2>? ?: listOf(),
                mapLayerL = elements[17] as List<HCIMapLayer>? ?: listOf(),
                netMapL = elements[18] as List<HCINetworkMap>? ?: listOf(),
                opL = elements[19] as List<HCIOperator>? ?: listOf(),
                polyL = elements[20] as List<HCIPolyline>? ?: listOf(),
                prodL = elements[21] as List<HCIProduct>? ?: listOf(),
                prvL = elements[22] as List<Provider>? ?: listOf(),
                remL = elements[23] as List<HciRemark>? ?: listOf(),
                reqLocL = elements[24] as List<RevitalizedLocation>? ?: listOf(),
                rtSrcL = elements[25] as List<RealtimeDataSource>? ?: listOf(),
                stcCarL = elements[26] as List<HciSimpleTrainCompositionCar>? ?: listOf(),
                stcGrpL = elements[27] as List<TrainCompositionGroup>? ?: listOf(),
                stcLiL = elements[28] as List<HCISimpleTrainCompositionList>? ?: listOf(),
                stcLiOrL = elements[29] as List<HCISimpleTrainCompositionList>? ?: listOf(),
                stcOL = elements[30] as List<SimpleTrainCompositionOutput>? ?: listOf(),
                _structGraphEdgeL = elements[31] as List<StructGraphEdge>? ?: listOf(),
                _structGraphNodeL = elements[32] as List<HCIStructGraphNode>? ?: listOf(),
                subGraphL = elements[33] as List<SubGraph>? ?: listOf(),
                tcctL = elements[34] as List<HCITrainCompositionCarType>? ?: listOf(),
                tcgL = elements[35] as List<TrainCompositionG>? ?: listOf(),
                tcocL = elements[36] as List<HCITrainCompositionOccupancy>? ?: listOf(),
                tcpdL = elements[37] as List<TrainComposition2>? ?: listOf(),
                tctcL = elements[38] as List<TrainComposition3>? ?: listOf(),
                timeStyleL = elements[39] as List<BaseFragment2>? ?: listOf(),
                trffMsgL = elements[40] as List<HCITrafficMessage>? ?: listOf(),
                txtInstL = elements[41] as List<HciTextInstruction>? ?: listOf(),
                urlL = elements[42] as List<HCIUrl>? ?: listOf(),
                viewL = elements[43] as List<HCIView>? ?: listOf()
            )
        }

        /**
         * Writes fields in index order 0 to 43, each under its descriptor element, between
         * beginStructure and endStructure.
         */
        override fun serialize(encoder: Encoder, value: HciCommon) {
            // Opens the structure; every element write below goes through members.
            val members = encoder.beginStructure(descriptor)
            // The widening to KSerializer<Any?> relies on the positional match between serializers and
            // fields. A wrong type at index i would surface only at run time.
            @Suppress("UNCHECKED_CAST")
            val serializers1 = HciCommon.serializers as Array<KSerializer<Any?>>
            // Each list is written when the format asks for defaults or the list differs from an
            // empty list; List equality compares contents, so any empty list, whatever its element
            // type, counts as the default. For example, with cFltrL empty and defaults not
            // requested, element 0 is left out of the output, and decoding that output yields an
            // empty list again.
            if (members.shouldEncodeElementDefault(descriptor, 0) || value.cFltrL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 0, serializers1[0], value.cFltrL)
            }
            // Same rule as index 0; the checks are independent, so leaving out one list never
            // affects whether another is written.
            if (members.shouldEncodeElementDefault(descriptor, 1) || value.cntStyleL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 1, serializers1[1], value.cntStyleL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 2) || value.dirL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 2, serializers1[2], value.dirL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 3) || value.elmL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 3, serializers1[3], value.elmL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 4) || value.evtL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 4, serializers1[4], value.evtL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 5) || value.extContL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 5, serializers1[5], value.extContL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 6) || value.gTagL != listOf<Any?>()) {
                // gTagL goes through serializers1[6], the StringSerializer list, under the same
                // omit-when-empty rule.
                members.encodeSerializableElement(descriptor, 6, serializers1[6], value.gTagL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 7) || value.geoDataL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 7, serializers1[7], value.geoDataL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 8) || value.graphL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 8, serializers1[8], value.graphL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 9) || value.himL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 9, serializers1[9], value.himL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 10) || value.himMsgCatL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 10, serializers1[10], value.himMsgCatL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 11) || value.himMsgEdgeL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 11, serializers1[11], value.himMsgEdgeL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 12) || value.himMsgEventL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 12, serializers1[12], value.himMsgEventL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 13) || value.himMsgRegionL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 13, serializers1[13], value.himMsgRegionL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 14) || value.icoL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 14, serializers1[14], value.icoL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 15) || value.lDrawStyleL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 15, serializers1[15], value.lDrawStyleL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 16) || value.locL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 16, serializers1[16], value.locL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 17) || value.mapLayerL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 17, serializers1[17], value.mapLayerL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 18) || value.netMapL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 18, serializers1[18], value.netMapL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 19) || value.opL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 19, serializers1[19], value.opL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 20) || value.polyL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 20, serializers1[20], value.polyL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 21) || value.prodL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 21, serializers1[21], value.prodL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 22) || value.prvL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 22, serializers1[22], value.prvL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 23) || value.remL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 23, serializers1[23], value.remL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 24) || value.reqLocL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 24, serializers1[24], value.reqLocL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 25) || value.rtSrcL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 25, serializers1[25], value.rtSrcL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 26) || value.stcCarL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 26, serializers1[26], value.stcCarL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 27) || value.stcGrpL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 27, serializers1[27], value.stcGrpL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 28) || value.stcLiL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 28, serializers1[28], value.stcLiL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 29) || value.stcLiOrL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 29, serializers1[29], value.stcLiOrL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 30) || value.stcOL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 30, serializers1[30], value.stcOL)
            }
            // Reads the private backing field directly rather than the structGraphEdgeL delegate,
            // so the value written is whatever the field holds.
            if (members.shouldEncodeElementDefault(descriptor, 31) || value._structGraphEdgeL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 31, serializers1[31], value._structGraphEdgeL)
            }
            // As with the edge list, the node list is taken from _structGraphNodeL, not through
            // its delegated property.
            if (members.shouldEncodeElementDefault(descriptor, 32) || value._structGraphNodeL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 32, serializers1[32], value._structGraphNodeL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 33) || value.subGraphL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 33, serializers1[33], value.subGraphL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 34) || value.tcctL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 34, serializers1[34], value.tcctL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 35) || value.tcgL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 35, serializers1[35], value.tcgL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 36) || value.tcocL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 36, serializers1[36], value.tcocL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 37) || value.tcpdL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 37, serializers1[37], value.tcpdL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 38) || value.tctcL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 38, serializers1[38], value.tctcL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 39) || value.timeStyleL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 39, serializers1[39], value.timeStyleL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 40) || value.trffMsgL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 40, serializers1[40], value.trffMsgL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 41) || value.txtInstL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 41, serializers1[41], value.txtInstL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 42) || value.urlL != listOf<Any?>()) {
                members.encodeSerializableElement(descriptor, 42, serializers1[42], value.urlL)
            }
            if (members.shouldEncodeElementDefault(descriptor, 43) || value.viewL != listOf<Any?>()) {
                // viewL at index 43 is the final element; an empty list here is skipped like the
                // others.
                members.encodeSerializableElement(descriptor, 43, serializers1[43], value.viewL)
            }
            // Closes the structure after all 44 checks, even when every list was empty and nothing
            // was written, so the output is still a complete, possibly empty, object.
            members.endStructure(descriptor)
        }
    }
}
