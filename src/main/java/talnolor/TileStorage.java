package talnolor;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;

import java.io.File;

/**
 * The tile map's own tiles, kept under "storage" in the app's tile folders and loaded from the configured tile server
 * (MAP_SERVER_HAITI, a template with ${z}, ${x} and ${y}) when that is set. A map starts with it until it is given
 * another source.
 */
public final class TileStorage extends TileSource {
    public final String serverUrl;

    public TileStorage(Context context) {
        super(MainConfig.getInstance().getInt("TILES_MINIMUM_ZOOMLEVEL", 0),
                MainConfig.getInstance().getInt("TILES_MAXIMUM_ZOOMLEVEL", 22), 256, context, "STORAGE");
        this.serverUrl = MainConfig.getInstance().getStringWithDefault("MAP_SERVER_HAITI", null);
    }

    @Override
    public String getTileFilePath(TileCoordinate tile) {
        String separator = File.separator;
        return getCacheName() + separator + tile.zoom + separator + tile.x + separator + tile.y + tileSuffix;
    }

    @Override
    public String getTileUrl(TileCoordinate tile) {
        if (TextUtils.isEmpty(serverUrl)) {
            return null;
        }
        return serverUrl.replace("${z}", String.valueOf(tile.zoom)).replace("${x}", String.valueOf(tile.x))
                .replace("${y}", String.valueOf(tile.y)).replace("${scale}", "1");
    }

    @Override
    public String getCacheName() {
        return "storage";
    }
}
