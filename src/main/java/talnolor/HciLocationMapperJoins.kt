package talnolor

import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.DisplayMode
import de.talnolor.hci.model.GraphNode
import de.talnolor.hci.model.HCIContentStyle
import de.talnolor.hci.model.HCIExternalContent
import de.talnolor.hci.model.HCIGrid
import de.talnolor.hci.model.HCIGridItem
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HCILocationMCPData
import de.talnolor.hci.model.HCIMessage
import de.talnolor.hci.model.HCIProduct
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCISubGraphNode
import de.talnolor.hci.model.HCITariffRef
import de.talnolor.hci.model.HCIView
import de.talnolor.hci.model.HCIViewNode
import de.talnolor.hci.model.HCIGraph
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciLocGeoPosResult
import de.talnolor.hci.model.HciMapDisplayMode
import de.talnolor.hci.model.HciRemark
import de.talnolor.hci.model.HciTariffResult
import de.talnolor.hci.model.LocSearchResult
import de.talnolor.hci.model.Location2
import de.talnolor.hci.model.ResultCode
import de.talnolor.hci.model.ServiceResultFrame
import de.talnolor.hci.model.State
import de.talnolor.hci.model.SubGraph

/*
 * Joins for HciLocationMapper, which uses other HCI model names: each
 * name it reads stands here for the app's field (HCILocation's wire names: lid, extId, crd,
 * pCls, rRefL, msgL, ...). Nothing here holds data of its own.
 */

// Location2 (HCILocation)
var Location2.remoteId: String?
    get() = lid
    set(value) {
        lid = value
    }

/** The key a location is sent under in a details request (LocationRequestBuilder), as LoadLocationsCoroutine sends it: eteId. */
var Location2.locationKey: String?
    get() = eteId
    set(value) {
        eteId = value
    }
val Location2.distance: Int? get() = dist
val Location2.stationNumber: String? get() = extId
val Location2.coord: Coord? get() = coordinates
val Location2.selectMode: State get() = state

/** pCls; the app marks a missing product class with -1, the mapper reads it as 0 (keeps the mask). */
val Location2.productMask: Int get() = if (pCls == -1) 0 else pCls
val Location2.mapSelectable: Boolean get() = isSelectable
val Location2.remarkRefs: List<Int> get() = rRefL
val Location2.messages: List<HCIMessage> get() = msgL
val Location2.productRefs: List<Int> get() = pRefL
val Location2.iconRef: Int? get() = icoX
val Location2.grids: List<HCIGrid> get() = gridL
val Location2.mainMastRef: Int? get() = mMastLocX
val Location2.markerContentStyleRef: Int? get() = mapMrkCntStyX
val Location2.contentStyleRef: Int? get() = mapDtlCntStyX
val Location2.childLocations: List<Location2> get() = childLocL
val Location2.favorable: Boolean get() = isFavorable
val Location2.tariff: HciTariffResult? get() = trfRes
val Location2.tariffExtra: List<HCITariffRef> get() = ovwTrfRefL
val Location2.description: String? get() = descr
val Location2.externalContents: List<HCIExternalContent> get() = extContL

// HciCommon: the common lists the references index into
val HciCommon.graphs: List<HCIGraph> get() = graphL
val HciCommon.subGraphs: List<SubGraph> get() = subGraphL
val HciCommon.views: List<HCIView> get() = viewL
val HciCommon.remarks: List<HciRemark> get() = remL
val HciCommon.products: List<HCIProduct> get() = prodL
val HciCommon.icons: List<HCIIcon> get() = icoL
val HciCommon.locations: List<Location2> get() = locL
val HciCommon.contentStyles: List<HCIContentStyle> get() = cntStyleL

// Floor graph references of a coordinate
val GraphNode.graphIndex: Int get() = graphX
val GraphNode.subGraphRefs: List<HCISubGraphNode> get() = subGraphNodes
val HCISubGraphNode.subGraphIndex: Int get() = subGraphX
val HCISubGraphNode.viewRefs: List<HCIViewNode> get() = viewNodes
val HCIViewNode.viewIndex: Int get() = viewX

val HciRemark.text: String? get() = txtN
val HCIMessage.remarkRef: Int? get() = remX

val HCIGrid.rows: Int get() = nRows
val HCIGrid.columns: Int get() = nCols
val HCIGrid.items: List<HCIGridItem> get() = itemL

val HCILocationMCPData.externalContent: HCIExternalContent? get() = extCont
val HCILocationMCPData.interAppUrl: String? get() = clickout

val HCIContentStyle.templateId: String? get() = tpl
val HCIContentStyle.mapDisplayMode: HciMapDisplayMode
    get() = when (dspMode) {
        DisplayMode.COL -> HciMapDisplayMode.COLLAPSED
        DisplayMode.FULLSCREEN -> HciMapDisplayMode.DETAILS
    }

// Result frames
val HCIResult.serviceResults: List<ServiceResultFrame> get() = svcResultList
val ServiceResultFrame.resultCode: ResultCode get() = error
val HciLocGeoPosResult.locations: List<Location2> get() = locL
val LocSearchResult.locations: List<Location2> get() = locL

// The builder's name (the mapper's version calls it name2)
val Location.Builder.name2: String get() = getName()

/** The coordinate's altitude (HCICoord z) is optional in the app's model; a missing one is 0 for the mapper. */
fun Location.Builder.setAltitude(altitude: Int?): Location.Builder = setAltitude(altitude ?: 0)

/** safeGet of the mapper's version: an index out of range (or null) gives null. */
fun <T> HciConverters.safeGet(list: List<T>?, index: Int?): T? = getListItemOrNull(list, index)

fun LocationContentStyle.Companion.propertyKeys(): List<String> = propertyKeys

/** The location's tariff (trfRes) with its overview tariff references (ovwTrfRefL). */
fun TariffDataMapper.createTariff(
    result: HciTariffResult,
    tariffRefs: List<HCITariffRef>?,
    fareIdentifier: String?,
    common: HciCommon?,
) = toTariffData(result, tariffRefs, fareIdentifier, common)

/**
 * Some callers of the mapper make an instance (`HciLocationMapper().createLocation(...)`,
 * GisMapper, StopBuilder, LocationRequestBuilder, RouteVectorLoader, SubscriptionDetailsRunnable); the
 * mapper holds no state, so that instance is the object itself.
 */
operator fun HciLocationMapper.invoke(): HciLocationMapper = this
