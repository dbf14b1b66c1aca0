/*
 * Read-only view of one map setup, identified by key and name. It gives the available map modes,
 * initial and maximum bounding boxes, and sub-configurations for live, mobility, reachability,
 * walk circles and network layers. It also carries flags that switch map features and screen
 * elements on or off. MapComponent.configure receives such an object.
 */
package de.talnolor.maps.data;

import de.talnolor.maps.pojo.MapMode;

import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.MobilityMap;
import de.talnolor.maps.pojo.NetworkHaitiLayer;
import de.talnolor.maps.pojo.Reachability;
import de.talnolor.maps.pojo.WalkCircleConf;

import java.util.List;

public interface MapConfiguration {
    String getKey();
    String getName();
    List<MapMode> getMapModes();
    LiveMap getLiveMapConfiguration();
    MobilityMap getMobilityMapConfiguration();
    BoundingBox getBoundingBox();
    BoundingBox getBoundingBoxMax();
    /**
     * Takes a journey map id, so the default mode may differ per journey map instead of being one
     * value for the configuration.
     */
    MapMode getDefaultMapMode(String journeyMapId);
    boolean getShowTakeMeThere();
    boolean getShowFavorites();
    String getPersistenceVersionCode();
    boolean getSaveSettingsPersistent();
    boolean isShowBoundingBoxEnabled();
    boolean isCurrentPositionEnabled();
    boolean isTiltEnabled();
    boolean isRotationEnabled();
    boolean isLongClickEnabled();
    boolean isInitialZoomCurrentPositionEnabled();
    boolean isShowListFlyoutEnabled();
    boolean isQuickWalkButtonEnabled();
    boolean isMaterialSwitcherEnabled();
    boolean isQrCodeEnabled();
    boolean isSettingsScreenEnabled();
    boolean isLocationSearchEnabled();
    boolean isTripSearchEnabled();
    boolean isBookTaxiEnabled();
    boolean isExternalProductFilterEnabled();
    Reachability getReachability();
    WalkCircleConf getWalkCircles();
    NetworkHaitiLayer getNetworkLayer();
    boolean isCompatibleVersion(String s);
}
