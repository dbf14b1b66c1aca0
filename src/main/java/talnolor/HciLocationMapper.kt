/*
 * Turns the location data in HCI service responses into the app's Location model. buildLocation
 * does the work: it copies fields from a Location2 into a Location.Builder seeded with an existing
 * Location. It resolves the integer references it carries (graphs, subgraphs, views, remarks,
 * products, icons, content styles, main mast) against the HciCommon tables of the same response.
 * createLocation calls it with a fresh Location, and child and main-mast locations are built by
 * calling it again. The three response-level functions pick the service result frames to use, take
 * their location lists and common section, and pass each entry through buildLocation or
 * createLocation. When common is null, nearly every referenced field is skipped and only values
 * stored directly on the Location2 are copied.
 */
package talnolor

import de.talnolor.data.DataGraph
import de.talnolor.data.DataSubGraph
import de.talnolor.data.DataView
import de.talnolor.data.DynamicDataGrid
import de.talnolor.data.FloorInfo
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.InfoText
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.data.RevitalisedLocation
import de.talnolor.data.request.RequestException
import de.talnolor.hci.model.CoordType
import de.talnolor.hci.model.HCIMessage
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos
import de.talnolor.hci.model.HCIServiceResult_LocMatch
import de.talnolor.hci.model.HCIServiceResult_LocSearch
import de.talnolor.hci.model.HCISubGraphNode
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciGraph
import de.talnolor.hci.model.HciLocationMCPType
import de.talnolor.hci.model.HciMapDisplayMode
import de.talnolor.hci.model.HciMessageType
import de.talnolor.hci.model.HciProduct
import de.talnolor.hci.model.HciRemark
import de.talnolor.hci.model.HciSelectMode
import de.talnolor.hci.model.HciView
import de.talnolor.hci.model.Location2
import de.talnolor.hci.model.LocDetailsResult
import de.talnolor.hci.model.PoolSubType
import de.talnolor.hci.model.RemarkType
import de.talnolor.hci.model.ResultCode
import de.talnolor.hci.model.RevitalizedState
import de.talnolor.hci.model.StationBoardResult
import de.talnolor.hci.model.SubGraph
import de.talnolor.hci.model.TripSearchResult
import java.util.Vector

object HciLocationMapper {

    /**
     * Factory to build a [Location] from the given [common] and [location].
     *
     * @param common Optional common section belonging to the [location] data.
     * @param location [Location2] to build the [Location] from.
     * @return [Location] created from [location] and [common].
     */
    @JvmStatic
    fun createLocation(common: HciCommon?, location: Location2): Location =
        buildLocation(location, common, Location(), false)


    /**
     * Factory to build a [Location] from the given [common] and [loc].
     *
     * @param loc [Location2] to build the [Location] from.
     * @param common common response section belonging to the [loc] data.
     * @param location location instance which should be used as builder
     *                 start point.
     * @param skipName if given location name shouldn't be applied to returned location
     * @return [Location] created from [loc] and [common].
     */
    @JvmStatic
    fun buildLocation(loc: Location2, common: HciCommon?, location: Location, skipName: Boolean): Location {
        // Seeding the builder with the given location means any field not set below keeps that
        // location's value, which lets getLocationFromResponse enrich an existing Location.
        val b = Location.Builder(location)
        if (!skipName) {
            // A null name still overwrites the name, here with an empty string; only skipName
            // keeps the existing name.
            b.setName(loc.name ?: "")
        }
        b.setRemoteId(loc.remoteId)
        loc.distance?.let { b.setDistance(it) }
        // Pool subtypes map to numeric type codes, for example HL gives 8; unlisted subtypes and a
        // null type give 0.
        b.setType(
            when (loc.type) {
                PoolSubType.A -> 2
                PoolSubType.P -> 3
                PoolSubType.C -> 4
                PoolSubType.S -> 1
                PoolSubType.HL -> 8
                PoolSubType.MCP -> 9
                else -> 0
            }
        )
        // The station number is handed over as a string; the builder does any parsing.
        b.setStationNumberFromString(loc.stationNumber)
        // setCoordinates receives y before x, and the altitude is taken from z.
        loc.coord?.let { coord ->
            b.setCoordinates(coord.y, coord.x).setAltitude(coord.z)
            // Floor info is a three-level tree: each graph reference indexes common.graphs, its
            // subgraph references index common.subGraphs, and their view references index
            // common.views.
            val floorInfoRefs = coord.graphRefs
            val floorInfoGraphs: MutableList<DataGraph> = mutableListOf()
            // Without a common section the references cannot be resolved, so no floor info is
            // built.
            common?.let {
                floorInfoRefs.forEach { graphRef ->
                    val graph = common.graphs[graphRef.graphIndex] as HciGraph
                    val graphIdx = graph.index
                    val refSubGraphs: List<HCISubGraphNode> = graphRef.subGraphRefs
                    val subGraphs: MutableList<DataSubGraph> = mutableListOf()
                    refSubGraphs.forEach { subGraphRef ->
                        val subGraph: SubGraph = common.subGraphs[subGraphRef.subGraphIndex] as SubGraph
                        val viewsIdx = subGraphRef.viewRefs
                        val subGraphIdx = subGraph.index
                        val dataViews: MutableList<DataView> = mutableListOf()
                        viewsIdx.forEach { viewRef ->
                            val view = common.views[viewRef.viewIndex] as HciView
                            // View coordinate types become numeric codes; an unlisted or null type
                            // gives -1.
                            val coordType = when (view.coordType) {
                                CoordType.HAFASGEO -> 0
                                CoordType.PLANAR -> 1
                                CoordType.WGS_84 -> 2
                                else -> -1
                            }
                            // Each view carries its graph and subgraph index so it can be traced
                            // back to its parents.
                            dataViews.add(
                                DataView(
                                    view.id,
                                    view.index,
                                    view.name,
                                    view.text,
                                    coordType,
                                    graphIdx,
                                    subGraphIdx
                                )
                            )
                        }
                        subGraphs.add(DataSubGraph(subGraph.id, subGraph.index, subGraph.name, dataViews, graphIdx))
                    }
                    floorInfoGraphs.add(DataGraph(graph.id, graph.index, graph.name, subGraphs))
                }

                // With no graph references, setFloorInfo is not called and the builder keeps
                // whatever floor info the start location had.
                if (floorInfoGraphs.isNotEmpty()) {
                    b.setFloorInfo(FloorInfo(floorInfoGraphs))
                }
            }
        }
        // Only select mode M marks the location for refinement; any other mode, including null,
        // sets false.
        b.setToRefine(loc.selectMode == HciSelectMode.M)
        // A product mask of 0 counts as absent and leaves the builder's mask as it was.
        loc.productMask.takeIf { it != 0 }?.let { b.setProductMask(it) }
        b.setMapSelectable(loc.mapSelectable)
        common?.let {
            // Remark references are indexes into common.remarks.
            val remarks = loc.remarkRefs.map {
                common.remarks[it] as HciRemark
            }
            val infotexts = mutableListOf<InfoText>()
            // I-type remarks become info texts; a W-type remark with a non-empty URL sets the
            // website, and a later one replaces an earlier one.
            remarks.forEach {
                when (it.type) {
                    RemarkType.I -> infotexts.add(InfoText(it.code, it.text))
                    RemarkType.W -> it.url?.takeIf { website -> website.isNotEmpty() }?.let(b::setWebsiteURL)
                    else -> Unit
                }
                // This runs once per remark with the same growing list, so the last call holds
                // every I-type remark; with no remarks it never runs and the previous info texts
                // stay.
                b.setInfotexts(infotexts)
            }

            val messages = loc.messages
            val messageBuffer = ArrayList<de.talnolor.data.Message>(messages.size)
            // The messages are converted with the builder's name2 as it stands after the name step
            // above.
            HciConverters.appendMessages(messageBuffer, messages, common, false, b.name2, 0)
            b.setMessages(messageBuffer)
            // The first message whose remark is W-type with a non-empty URL overrides any website
            // set from remarkRefs; references that resolve to null are skipped.
            messages.asSequence().map { HciConverters.safeGet(common.remarks, it.remarkRef) }
                .firstOrNull { remark -> remark != null && remark.type == RemarkType.W && !remark.url.isNullOrEmpty() }
                ?.run { b.setWebsiteURL(url) }


            val productList = loc.productRefs
            // Products are only set when references exist; each is resolved in common.products and
            // converted by ProductFactory.
            if (productList.isNotEmpty()) {
                b.setProducts(
                    productList
                        .map { common.products[it] as HciProduct }
                        .map { ProductFactory.createProduct(it, common) })
            }

            HciConverters.safeGet(common.icons, loc.iconRef)?.let { b.setIcon(it.toStyledProductIcon(common)) }

            // The check looks at the start location, not the builder: grids are skipped when it
            // already has opening hours or service information.
            if (loc.grids.isNotEmpty() && !location.hasOpeningHours() && !location.hasServiceInformation()) {
                val grids = loc.grids.map { hciGrid ->
                    DynamicDataGrid(
                        hciGrid.type.toString(),
                        hciGrid.title,
                        hciGrid.rows,
                        hciGrid.columns
                    ).apply {
                        // Each item fills the cell at its row and column; for refs [3, -1] remark
                        // 3 is used, and for [-1] the cell stays unset.
                        hciGrid.items.forEach {
                            // the last non-negative remark reference fills the cell
                            val remarkIdx = it.remarkRefs.lastOrNull { idx -> idx >= 0 }
                            if (remarkIdx != null) {
                                setCell(
                                    it.row,
                                    it.column,
                                    (common.remarks[remarkIdx] as HciRemark).text
                                )
                            }
                        }
                    }
                }
                b.setDataGrids(grids)
            }

            // Fill in Borrowable Vehicle/Station information:
            loc.mcpData?.let {
                // Each part of the MCP data is applied only when present, so missing parts keep
                // the builder's values.
                it.externalContent?.let { content -> b.setExtCont(content.toExternalContent(common)) }
                it.provider?.let { provider -> b.setProvider(provider) }
                it.interAppUrl?.let { url -> b.setInterAppUrl(url) }
            }


            // A main mast is only attached to locations that are not main masts themselves. Its
            // reference must lie within 0 until common.locations.size. The mast is built with
            // createLocation, so it gets its own referenced data and a fresh Location.
            if (!loc.isMainMast) loc.mainMastRef
                ?.takeIf { it >= 0 && common.locations.size > it }
                ?.let { b.setMainMast(createLocation(common, common.locations[it])) }

            // A null style reference or a style without a template id leaves the marker template
            // unchanged.
            loc.markerContentStyleRef?.let(common.contentStyles::get)
                ?.templateId
                ?.let(b::setMapMarkerContentStyleTemplateId)
        }
        // Children are built recursively with the same common section, each from a fresh Location;
        // an empty list leaves the builder's children unchanged.
        val children = loc.childLocations
        if (children.isNotEmpty()) {
            b.setChildLocations(children.map { createLocation(common, it) })
        }
        b.setFavorable(loc.favorable)

        // See if there is tarif data for the location:
        loc.tariff?.run { b.setTariff(TariffDataMapper.createTariff(this, loc.tariffExtra, null, common)) }

        // The description is always set, even when null.
        b.setDescription(loc.description)

        // The template comes first from the content style referenced by contentStyleRef, with
        // BOOKEE and PLACE compared through toString and POI through name. Without a match it
        // falls back on the MCP type: BKGPARKSPACE gives BOOKEE, while CHRGSTATION and
        // BORROWABLEVEHSTATION give STATION. If neither yields a template, setContentStyle
        // receives null.
        b.setContentStyle(loc
            .run {
                val tplDef = contentStyleRef?.takeIf { 0 <= it }?.let {
                    when (common?.contentStyles?.get(it)?.templateId) {
                        TalnolorDataTypes.ContentStyleTemplateDefinition.TPL_DEF_BOOKEE.toString() -> LocationContentStyle.Template.BOOKEE
                        TalnolorDataTypes.ContentStyleTemplateDefinition.TPL_DEF_PLACE.toString() -> LocationContentStyle.Template.STATION
                        TalnolorDataTypes.ContentStyleTemplateDefinition.TPL_DEF_POI.name -> LocationContentStyle.Template.POI
                        else -> null
                    }
                }

                if (tplDef != null) {
                    tplDef
                } else {
                    when (mcpData?.type) {
                        HciLocationMCPType.BKGPARKSPACE -> LocationContentStyle.Template.BOOKEE
                        HciLocationMCPType.CHRGSTATION, HciLocationMCPType.BORROWABLEVEHSTATION -> LocationContentStyle.Template.STATION
                        else -> null
                    }
                }
            }
            ?.let { template ->
                val properties = HashMap<String, String>()
                // First pass: remark texts whose code is in the fixed list become properties; fold
                // returns the same mutated map each step.
                loc.remarkRefs.fold(properties) { props, idx ->
                    val remark = HciConverters.safeGet(common?.remarks, idx)
                    remark?.apply {
                        val type = code
                        if (type != null) {
                            when (type) {
                                "AVAILABLE_SLOTS", "AVAILABLE_SLOTS_CHARGER", "EXPECTED_RANGE_IN_METER",
                                "IMAGE_LINK", "SLOT_COUNT_CHARGER", "PRICING_DESCRIPTION",
                                "CURRENTLY_AVAILABLE_BOOKEES", "BT", "MA", "OP", "TE", "WW",
                                "CHARGE_LEVEL", "SLOT_COUNT" -> {
                                    val value = text
                                    if (value != null) {
                                        props[type] = value
                                    }
                                }
                            }
                        }
                    }
                    props
                }
                // Second pass: codes listed by LocationContentStyle.propertyKeys() are added. Only
                // when remarkRefs is empty are the remarks of REM-type messages used instead. A
                // later write to the same key replaces the earlier value.
                common?.let {
                    if (loc.remarkRefs.isNotEmpty()) {
                        loc.remarkRefs.forEach {
                            val remark = HciConverters.safeGet(common.remarks, it)
                            val type = remark?.code
                            if (type != null && LocationContentStyle.propertyKeys().any { type == it }) {
                                val value = remark?.text
                                if (value != null) {
                                    properties[type] = value
                                }
                            }
                        }
                    } else if (loc.messages.isNotEmpty()) {
                        loc.messages.forEach {
                            if (it.type == HciMessageType.REM) {
                                val remark = it.remarkRef.let { i -> HciConverters.safeGet(common.remarks, i) }
                                val type = remark?.code
                                if (type != null && LocationContentStyle.propertyKeys().any { type == it }) {
                                    val value = remark?.text
                                    if (value != null) {
                                        properties[type] = value
                                    }
                                }
                            }
                        }
                    }
                }

                // EXTERNAL_ID is written last, so it replaces any remark value stored under that
                // key.
                loc.mcpData?.externalId?.let { externalId ->
                    properties["EXTERNAL_ID"] = externalId
                }

                LocationContentStyle(template, properties)
            })

        // DETAILS and SUMMARY expand the map display; every other mode, and a missing or negative
        // style reference, gives COLLAPSED.
        b.setMapDisplayMode(run {
            val colMap =
                loc.contentStyleRef?.takeIf { 0 <= it }?.let { common?.contentStyles?.get(it) }
            when (colMap?.mapDisplayMode) {
                HciMapDisplayMode.COLLAPSED -> TalnolorDataTypes.LocationMapDisplayMode.COLLAPSED
                HciMapDisplayMode.DETAILS -> TalnolorDataTypes.LocationMapDisplayMode.EXPANDED
                HciMapDisplayMode.NOTDEFINED -> TalnolorDataTypes.LocationMapDisplayMode.COLLAPSED
                HciMapDisplayMode.SUMMARY -> TalnolorDataTypes.LocationMapDisplayMode.EXPANDED
                else -> TalnolorDataTypes.LocationMapDisplayMode.COLLAPSED
            }
        })

        // The history key comes from the first external content whose attribute type is
        // GEO_SVCAREA; without one it stays unset.
        loc.externalContents.mapNotNull { it.attribute }
            .firstOrNull { "GEO_SVCAREA" == it.type.toString() }?.run { b.setHistoryKey(value) }
        return b.build()
    }

    /**
     * Get the [Location] obtained from the given [HCIResult].
     *
     * @param lr Result of a location detail request.
     * @return [Location] filled from [LocDetailsResult.locations].
     */
    @JvmStatic
    fun getLocationFromResponse(lr: HCIResult?, location: Location, skipName: Boolean): Location? {
        // Only the first result frame is examined. If it converts to a request error, a
        // RequestException is thrown. Otherwise the frame is used only when its error is OK. A
        // null response or missing frame list gives null.
        return lr?.svcResultList?.let { serviceResultFrames ->
            val resultFrame = serviceResultFrames.firstOrNull()?.let { serviceResultFrameWrapper ->
                HciConverters.toRequestError(lr, serviceResultFrameWrapper.error)?.let {
                    throw RequestException(it)
                }
                serviceResultFrameWrapper.takeIf { it.error == ResultCode.OK }
            }

            val responseBody = resultFrame?.result
            when (responseBody) {
                is LocDetailsResult -> {
                    // ifEmpty turns an empty list into null, so no location is built; otherwise
                    // only the first entry is used.
                    val locations = responseBody.locL.ifEmpty {
                        null
                    }
                    locations?.let {
                        buildLocation(it.first(), responseBody.common, location, skipName)
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Extracts revitalized locations from a given [HCIResult].
     *
     * @return List of revitalized locations, or an empty list.
     */
    @JvmStatic
    fun getRevitalisedLocations(lr: HCIResult?): List<RevitalisedLocation> =
        lr
            ?.svcResultList
            ?.firstOrNull { wrapper -> wrapper.error == ResultCode.OK }
            ?.run {
                // Uses the first frame whose error is OK and takes its common section from any of
                // three result types; any other type, or no OK frame, gives an empty list.
                when (this.result) {
                    is LocDetailsResult -> (this.result as LocDetailsResult).common
                    is TripSearchResult -> (this.result as TripSearchResult).common
                    is StationBoardResult -> (this.result as StationBoardResult).common
                    else -> null
                }
            }
            ?.run {
                // Entries without an eteId are dropped; those without a location keep a null
                // location.
                reqLocL.mapNotNull {
                    val revitalisedId = it.eteId ?: return@mapNotNull null
                    // States UP and BR map to UPDATE and BROKEN; VA, any other state and null all
                    // count as VALID.
                    val revitalisedState = it.state
                    val revitalisedLoc = it.loc
                    RevitalisedLocation(
                        revitalisedId,
                        when (revitalisedState) {
                            RevitalizedState.UP -> TalnolorDataTypes.RevitalisationState.UPDATE
                            RevitalizedState.BR -> TalnolorDataTypes.RevitalisationState.BROKEN
                            RevitalizedState.VA -> TalnolorDataTypes.RevitalisationState.VALID
                            else -> TalnolorDataTypes.RevitalisationState.VALID
                        },
                        revitalisedLoc?.let { loc -> createLocation(this, loc) }
                    )
                }
            }
            ?: listOf()

    /**
     * Factory to build locations from the given [HCIResult].
     *
     * @param allowDuplicates If `true` [Location] duplicates are possible.
     * @return [Vector] filled with [Location]s.
     */
    @JvmStatic
    fun getLocations(lr: HCIResult?, allowDuplicates: Boolean): Vector<Location> {
        val o = Vector<Location>()
        // A null response or one with no service results gives an empty vector.
        if (lr == null || lr.serviceResults.isEmpty()) return o
        var needGeoDiffSort = false
        // Only frames with result code OK are read, and location lists from all of them are merged
        // in frame order.
        lr.serviceResults.filter { serviceResultFrameWrapper -> serviceResultFrameWrapper.resultCode == ResultCode.OK }
            .forEach {
                var locations: List<Location2>? = null
                var common: HciCommon? = null
                // Other result types leave locations null, so their frame adds nothing.
                when (val b = it.result) {
                    is HCIServiceResult_LocMatch -> {
                        locations = b.match.locL
                        common = b.common
                    }
                    is HCIServiceResult_LocGeoPos -> {
                        needGeoDiffSort = true // Geo results need to be sorted according to their distance to the original geo position
                        locations = b.locations
                        common = b.common
                    }
                    is HCIServiceResult_LocSearch -> {
                        locations = b.locations
                        common = b.common
                    }
                }
                // Locations without coordinates are dropped. Unless duplicates are allowed,
                // contains compares each new location with every one already added through its
                // equality check.
                locations?.filter { location -> location.coord != null }?.forEach { location ->
                    val loc = createLocation(common, location)
                    if (allowDuplicates || !o.contains(loc)) {
                        o.add(loc)
                    }
                }
            }
        // One geo-position frame is enough to sort the whole merged vector by distance.
        // compareValues puts null distances first, and the sort keeps the order of equal
        // distances.
        if (needGeoDiffSort && o.size > 1) {
            o.sortWith { a, b -> compareValues(a.distance, b.distance) }
        }
        return o
    }
}
