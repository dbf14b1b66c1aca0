package de.talnolor.hci.model

/**
 * A service result that holds one geo feature with the common part its indexes point into (JourneyMapParser's
 * `findMapGeometry` reads `geoFeature` and `common`). The geo feature details' result ([GeoFeatureDetailsResult])
 * is one.
 */
interface GeoItem {
    val geoFeature: GeoFeature2?
    val common: HciCommon?
}
