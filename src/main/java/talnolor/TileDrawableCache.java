package talnolor;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The tile images in memory, shared by all tile maps and keyed by source and tile; it holds up to an eighth of the
 * heap and lets the least recently used tiles go first.
 */
public final class TileDrawableCache {
    private static final LruCache<String, BitmapDrawable> CACHE =
            new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap() == null ? 1 : value.getBitmap().getByteCount();
                }
            };

    private TileDrawableCache() {
    }

    private static String key(TileSource source, TileCoordinate tile) {
        return source.getCacheName() + "/" + tile;
    }

    public static BitmapDrawable lookup(TileSource source, TileCoordinate tile) {
        return CACHE.get(key(source, tile));
    }

    public static void put(TileSource source, TileCoordinate tile, BitmapDrawable drawable) {
        CACHE.put(key(source, tile), drawable);
    }
}
