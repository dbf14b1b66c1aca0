package talnolor

/**
 * The location search's "find on map" screen under the name the RMV location search opens it by: [FindOnMapFragment]
 * reads the same `de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#...` arguments.
 */
typealias RmvFindOnMapFragment = FindOnMapFragment
