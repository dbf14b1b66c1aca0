package talnolor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The items of a tile map: the base tile layer {@link #tileOverlay} and the items above it in {@link #overlays}.
 * Iterating and {@link #getOverlays()} go over a copy, so an item may be removed while the items are walked.
 */
public final class MapOverlays implements Iterable<MapItemKey> {
    public final ArrayList<MapItemKey> overlays = new ArrayList<>();
    /** Orders items for drawing: lower z-index first, so higher ones are drawn on top. */
    public final Comparator<MapItemKey> comparator = (first, second) -> Float.compare(first.zIndex, second.zIndex);
    public TileOverlay2 tileOverlay;

    public MapOverlays(TileOverlay2 tileOverlay) {
        this.tileOverlay = tileOverlay;
    }

    public ArrayList<MapItemKey> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    @Override
    public Iterator<MapItemKey> iterator() {
        return getOverlays().iterator();
    }
}
