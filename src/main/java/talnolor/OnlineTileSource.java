package talnolor;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;

import java.io.File;

/**
 * The tiles of a network plan on its server: below the plan's base URI under the plan's file name, in the same grid
 * as its offline archive (level zoom + 3, shifted by 4 * 2^zoom columns and 3 * 2^zoom rows).
 */
public final class OnlineTileSource extends TileSource {
    public final String cacheName;
    public final String baseUri;

    public OnlineTileSource(Context context, String cacheName, String baseUri) {
        super(0, MainConfig.getInstance().getInt("TILES_MAXIMUM_ZOOMLEVEL", 22), 256, context, "HAITI_ONLINE");
        this.cacheName = cacheName;
        this.baseUri = baseUri;
    }

    private String gridPath(TileCoordinate tile, String separator) {
        long x = ((long) Math.pow(2.0d, tile.zoom)) * 4 + tile.x;
        long y = ((long) Math.pow(2.0d, tile.zoom)) * 3 + tile.y;
        return cacheName + separator + (tile.zoom + 3) + separator + x + separator + y + tileSuffix;
    }

    @Override
    public String getTileFilePath(TileCoordinate tile) {
        return gridPath(tile, File.separator);
    }

    @Override
    public String getTileUrl(TileCoordinate tile) {
        if (TextUtils.isEmpty(baseUri)) {
            return null;
        }
        return baseUri + "/" + gridPath(tile, "/");
    }

    @Override
    public String getCacheName() {
        return cacheName;
    }
}
