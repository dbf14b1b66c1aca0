/*
 * Converts the GIS part of an HCI connection section into GisData. Polylines become route
 * segments, segment entries become navigation elements, and route and segment messages are
 * collected in order. Polylines, locations and styles are looked up by index in the shared common
 * lists, and indices with no entry are skipped.
 */
package talnolor

import de.talnolor.data.AltitudeInfo
import de.talnolor.data.GisData
import de.talnolor.data.GisRouteSegment
import de.talnolor.hci.model.GisRoute
import de.talnolor.hci.model.HCIConSection
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.PolyGraph

object GisMapper {

    fun buildGisData(section: HCIConSection, common: HciCommon): GisData {
        val gisLayer = section.gis
        val polyGraph = gisLayer?.polyG
        // The section's own polyline is used only when both the GIS layer and its poly graph
        // exist.
        val routeSegments = if (gisLayer != null && polyGraph != null) {
            buildRouteSegments(polyGraph, common)
        } else {
            // No polyline on this section: collect the polylines of its child sections instead.
            val missingPolyline = section.childSecL.mapNotNull { it.gis?.polyG }
            missingPolyline.flatMapTo(ArrayList()) { buildRouteSegments(it, common) }
        }
        val navigationInstructions =
            gisLayer?.segList?.map { NavigationElement(it, common) } ?: emptyList()
        return createGisData(gisLayer, routeSegments, navigationInstructions, common)
    }

    fun createGisData(
        gisRoute: GisRoute?,
        routeSegments: ArrayList<GisRouteSegment>?,
        navigationInstructions: List<NavigationElement>,
        common: HciCommon,
    ): GisData {
        // A null route still produces a GisData, with empty context, false flags, a default
        // AltitudeInfo and no messages.
        return GisData(
            gisRoute?.ctx ?: "",
            gisRoute?.polylineFlag == true,
            gisRoute?.gisContextFlag == true,
            if (gisRoute != null) AltitudeInfo(gisRoute.minAlt, gisRoute.maxAlt, gisRoute.negAlt, gisRoute.posAlt) else AltitudeInfo(),
            routeSegments ?: listOf(),
            navigationInstructions,
            if (gisRoute != null) {
                buildList {
                    // Route-level messages come first, followed by each segment's messages in
                    // segment order.
                    HciConverters.appendMessages(this, gisRoute.msgList, common, false, null, 0)
                    gisRoute.segList.forEach { segment ->
                        HciConverters.appendMessages(this, segment.messages, common, false, null, 0)
                    }
                }
            } else {
                listOf()
            }
        )
    }

    fun buildRouteSegments(polyGraph: PolyGraph, common: HciCommon): ArrayList<GisRouteSegment> {
        val mapper = HciLocationMapper()
        // Each edge index selects one polyline. An out-of-range index or a polyline without
        // encoded coordinates yields no segment.
        return polyGraph.edgeIndices.mapNotNullTo(ArrayList()) {
            val polyline = HciConverters.getListItemOrNull(common.polyList, it)
            polyline?.crdEncYX?.let { crdEncYX ->
                val points = polyline.ppLocRefL.map { ppLocRef ->
                    ppLocRef.ppIdx to (HciConverters.getListItemOrNull(common.locList, ppLocRef.locX)?.let {
                        mapper.createLocation(
                            common,
                            it
                        )
                    })
                }.toMap().filterValues { it != null }.mapValues { it.value!! }

                // The style is optional, so an unresolved draw style index leaves the segment
                // unstyled.
                val style = HciConverters.getListItemOrNull(common.lDrawStyleList, polyline.lDrawStyleX)
                GisRouteSegment(
                    crdEncYX,
                    style?.let { HciConverters.toStyledLine(it, common, null) },
                    points
                )
            }
        }
    }
}
