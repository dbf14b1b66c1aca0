package talnolor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

/**
 * Loads tiles only from the provider's image cache, the tiles downloaded before: the map's one module while no other
 * is active, so an offline map still shows what was seen.
 */
public final class CachedTileModule extends TileModule {

    public CachedTileModule(Context context, TileSource tileSource, TileProvider provider) {
        super(context, tileSource, provider, 1);
    }

    @Override
    protected BitmapDrawable loadTile(TileCoordinate tile) {
        return provider.imageCache.get(tileSource, tile);
    }
}
