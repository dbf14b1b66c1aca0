package talnolor

/**
 * What the mobility map's settings screen is opened with: the map's zoom level at that moment, against which each
 * layer's zoom range is marked as restricted.
 */
data class MobilityMapParams(val zoomLevel: Float?)

/** The settings list's name for [MobilityMapParams]. */
typealias MapSettingsState = MobilityMapParams
