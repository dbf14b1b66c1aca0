package talnolor;

/**
 * Told when a tap on the tile map hit a drawn geometry.
 */
public interface OnGeometryClickListener {
    void onGeometryClick(GeometryOverlay geometry);
}
