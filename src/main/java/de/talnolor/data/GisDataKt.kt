/*
 * Joins the segments' route points into one list, keeping segment order.
 */
package de.talnolor.data

fun List<GisRouteSegment>.flattenPoints() =
    flatMap(GisRouteSegment::gisRoute)
