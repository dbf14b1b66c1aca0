package talnolor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * One way of loading tiles (download, the app's tile folder, an offline archive, the tile cache). A tile is loaded on
 * the module's {@link #executor}; a loaded tile goes to the provider, a tile the module can't load goes on to the
 * provider's next module. Tiles a module found missing are passed on at once until the module is
 * {@link #release() released}.
 */
public abstract class TileModule {
    public final Context context;
    public final TileProvider provider;
    public final int threadCount;
    public TileSource tileSource;
    public ExecutorService executor;
    protected final Set<TileCoordinate> missing = ConcurrentHashMap.newKeySet();

    public TileModule(Context context, TileSource tileSource, TileProvider provider, int threadCount) {
        this.context = context;
        this.tileSource = tileSource;
        this.provider = provider;
        this.threadCount = threadCount;
    }

    public void load(TileCoordinate tile) {
        ExecutorService executor = this.executor;
        if (executor == null || executor.isShutdown() || missing.contains(tile)) {
            provider.requestTile(tile, this);
            return;
        }
        try {
            executor.execute(() -> {
                BitmapDrawable drawable = null;
                try {
                    drawable = loadTile(tile);
                } catch (Exception e) {
                    Log.w("Talnolor Log", "Loading tile " + tile + " failed", e);
                }
                if (drawable != null) {
                    provider.putTile(tile, drawable);
                } else {
                    missing.add(tile);
                    provider.requestTile(tile, this);
                }
            });
        } catch (RejectedExecutionException e) {
            provider.requestTile(tile, this);
        }
    }

    /** Loads the tile, or returns null when this module has no image for it. */
    protected abstract BitmapDrawable loadTile(TileCoordinate tile) throws Exception;

    /** Forgets the tiles found missing, so a later start asks for them again. */
    public void release() {
        missing.clear();
    }

    public void setTileSource(TileSource tileSource) {
        this.tileSource = tileSource;
        missing.clear();
    }

    public int getMaximumZoomLevel() {
        return tileSource.getMaximumZoomLevel();
    }

    public int getMinimumZoomLevel() {
        return tileSource.getMinimumZoomLevel();
    }
}
