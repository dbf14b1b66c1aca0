package talnolor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import de.talnolor.haconmap.view.MapView;

/**
 * A layer of tiles on the tile map, from its {@link #provider}. It draws the tiles of the map's zoom level that lie in
 * the visible part of the map, in absolute pixels (the map's center at 0, 0); a tile not loaded yet is left out and
 * drawn once the provider has it. The provider loads while the map is attached.
 */
public final class TileOverlay2 extends MapItemKey {
    public final TileProvider provider;
    public final MapHelper mapState;
    private final Rect bounds = new Rect();

    public TileOverlay2(TileProvider provider, MapHelper mapState) {
        this.provider = provider;
        this.mapState = mapState;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        if (!provider.isEnabled) {
            return;
        }
        int zoom = mapView.getEffectiveZoom(false);
        int tileSize = mapView.projection.getBaseMapSize();
        int tilesPerSide = 1 << zoom;
        int half = tileSize * tilesPerSide / 2;
        mapView.projection.fillBounds(bounds);
        int firstX = Math.max(0, Math.floorDiv(bounds.left + half, tileSize));
        int lastX = Math.min(tilesPerSide - 1, Math.floorDiv(bounds.right - 1 + half, tileSize));
        int firstY = Math.max(0, Math.floorDiv(bounds.top + half, tileSize));
        int lastY = Math.min(tilesPerSide - 1, Math.floorDiv(bounds.bottom - 1 + half, tileSize));
        for (int y = firstY; y <= lastY; y++) {
            for (int x = firstX; x <= lastX; x++) {
                Drawable tile = provider.getTile(new TileCoordinate(x, y, zoom));
                if (tile != null) {
                    int left = x * tileSize - half;
                    int top = y * tileSize - half;
                    tile.setBounds(left, top, left + tileSize, top + tileSize);
                    tile.draw(canvas);
                }
            }
        }
    }

    @Override
    public void onAttached() {
        provider.start();
    }

    @Override
    public void onDetached() {
        provider.stop();
    }
}
