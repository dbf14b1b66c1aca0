/*
 * Fetches map tiles over HTTP for a tile source, checking the provider's image cache first and
 * storing each newly downloaded tile that decodes back into it. loadTile returns null when the
 * source gives no URL, the server answers with anything but 200, or the bytes are not an image;
 * I/O errors from the connection reach the caller.
 */
package talnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads tiles from the source's server. A tile downloaded before is taken from the provider's image cache; a new one
 * is stored there after it was read.
 */
public final class DownloadTileModule extends TileModule {
    /**
     * Used for both the connect and the read timeout, so a stalled server fails a tile after ten
     * seconds in either phase.
     */
    public static final int TIMEOUT_MILLIS = 10000;

    public DownloadTileModule(Context context, TileSource tileSource, TileProvider provider) {
        super(context, tileSource, provider, 2);
    }

    @Override
    protected BitmapDrawable loadTile(TileCoordinate tile) throws IOException {
        TileSource source = tileSource;
        BitmapDrawable cached = provider.imageCache.get(source, tile);
        if (cached != null) {
            return cached;
        }
        String url = source.getTileUrl(tile);
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            byte[] bytes;
            // The whole body is read into memory so the same bytes can be decoded and then cached;
            // the stream is closed even when reading throws.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                bytes = out.toByteArray();
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // A null bitmap means the payload is not an image, so nothing is cached for it.
            if (bitmap == null) {
                return null;
            }
            try {
                provider.imageCache.put(source, tile, bytes);
            } catch (IOException e) {
                // The tile is still shown; it is downloaded again next time.
                Log.w("Talnolor Log", "Caching tile " + tile + " failed", e);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } finally {
            // Runs on every path, including the early null returns and thrown exceptions.
            connection.disconnect();
        }
    }
}
