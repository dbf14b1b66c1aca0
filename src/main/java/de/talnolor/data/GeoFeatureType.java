/*
 * Lists four kinds of geographic feature; getAllTypes builds a new array of them in declaration
 * order on each call.
 */
package de.talnolor.data;

public enum GeoFeatureType {
    BICYCLE_PATH,
    SERVICE_AREA,
    STATION_AREA,
    TRAFFIC;

    /**
     * @return All values
     */
    public static final GeoFeatureType[] getAllTypes() {
        return new GeoFeatureType[]{
                BICYCLE_PATH,
                SERVICE_AREA,
                STATION_AREA,
                TRAFFIC
        };
    }

}
