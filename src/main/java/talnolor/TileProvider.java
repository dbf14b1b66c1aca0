package talnolor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import de.talnolor.haconmap.view.MapView;

/**
 * Hands the tile map its tiles from a {@link TileSource}. A loaded tile goes into the {@link TileDrawableCache} and
 * the map's {@link #handler} is told {@link ResultCode#SUCCESS}, so the map is drawn again; a tile no module could
 * load is reported as {@link ResultCode#FAILURE}.
 */
public abstract class TileProvider {
    /** The kinds of tile module, in the order the provider builds them from. */
    public enum TileSourceType {
        DOWNLOAD, FILESYSTEM, ZIPFILE
    }

    public final Context context;
    public TileSource tileSource;
    public final MapView parentView;
    public final Handler handler;
    public final TileImageCache imageCache;
    /** A disabled provider gives no tiles, so its layer shows nothing. */
    public boolean isEnabled = true;

    public TileProvider(Context context, TileSource tileSource, MapView parentView, Handler handler, TileImageCache imageCache) {
        this.context = context;
        this.tileSource = tileSource;
        this.parentView = parentView;
        this.handler = handler;
        this.imageCache = imageCache;
    }

    public void putTile(TileCoordinate tile, BitmapDrawable drawable) {
        TileDrawableCache.put(tileSource, tile, drawable);
        handler.sendEmptyMessage(ResultCode.SUCCESS.ordinal());
    }

    /** Called by the last module that could not load the tile. */
    public void requestTile(TileCoordinate tile, TileModule reason) {
        handler.sendEmptyMessage(ResultCode.FAILURE.ordinal());
    }

    public abstract Drawable getTile(TileCoordinate tile);

    public abstract void start();

    public abstract void stop();

    public abstract void activateModule(TileSourceType tileSourceType);

    public abstract int getMaximumZoomLevel();

    public abstract int getMinimumZoomLevel();

    /** Drops the reports not yet handled and serves the tiles of the given source from now on. */
    public void destroy(TileSource tileSource) {
        clearPendingTiles();
        this.tileSource = tileSource;
    }

    /** Drops the tile reports the map has not handled yet. */
    public void clearPendingTiles() {
        handler.removeCallbacksAndMessages(null);
    }
}
