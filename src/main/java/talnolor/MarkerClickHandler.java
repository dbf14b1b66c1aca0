package talnolor;

/**
 * Told when a tap on the tile map hit an overlay other than a geometry; returns whether the tap was used.
 */
public interface MarkerClickHandler {
    boolean onMarkerClick(MapItemKey item);
}
