package talnolor;

import android.content.Context;

/**
 * Where the tiles of a tile map come from: the zoom levels it serves, the size of a tile, each tile's path (under
 * the source's cache name, the same in the app's tile folders and in an offline archive) and its URL.
 */
public abstract class TileSource {
    public final int minZoom;
    public final int maxZoom;
    public final int tileSize;
    public final Context context;
    public final String name;
    public String tileSuffix = ".png";

    public TileSource(int minZoom, int maxZoom, int tileSize, Context context, String name) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.tileSize = tileSize;
        this.context = context;
        this.name = name;
    }

    public abstract String getTileFilePath(TileCoordinate tile);

    /** The tile's URL, or null when the source has no server. */
    public abstract String getTileUrl(TileCoordinate tile);

    public abstract String getCacheName();

    /** The offline archive holding the source's tiles, or null when it has none. */
    public String getZipPath() {
        return null;
    }

    /** The path an offline tile module reads the tiles from. */
    public String getOfflinePath() {
        return getZipPath();
    }

    /** The source's offline archive, or else its cache name; its file name keys the offline support. */
    public String getSourcePath() {
        String zipPath = getZipPath();
        return zipPath != null ? zipPath : getCacheName();
    }

    public int getMinimumZoomLevel() {
        return minZoom;
    }

    public int getMaximumZoomLevel() {
        return maxZoom;
    }
}
