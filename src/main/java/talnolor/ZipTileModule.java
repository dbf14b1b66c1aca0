package talnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads tiles from the source's offline archive. The archive holds the levels at its top, so a tile's path is read
 * without the source's cache name in front. A module given an archive it can't open is not built; a source without
 * an archive passes every tile on. {@link #release()} closes the archive; the next tile opens it again.
 */
public final class ZipTileModule extends TileModule {
    private String zipPath;
    private ZipFile zipFile;

    public ZipTileModule(Context context, TileSource tileSource, TileProvider provider, String zipPath) throws IOException {
        super(context, tileSource, provider, 1);
        this.zipPath = zipPath;
        if (!TextUtils.isEmpty(zipPath)) {
            zipFile = new ZipFile(zipPath);
        }
    }

    private synchronized ZipFile archive() throws IOException {
        if (zipFile == null && !TextUtils.isEmpty(zipPath) && new File(zipPath).isFile()) {
            zipFile = new ZipFile(zipPath);
        }
        return zipFile;
    }

    @Override
    protected synchronized BitmapDrawable loadTile(TileCoordinate tile) throws IOException {
        ZipFile archive = archive();
        if (archive == null) {
            return null;
        }
        String path = tileSource.getTileFilePath(tile);
        String prefix = tileSource.getCacheName() + File.separator;
        if (path.startsWith(prefix)) {
            path = path.substring(prefix.length());
        }
        ZipEntry entry = archive.getEntry(path);
        if (entry == null) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = archive.getInputStream(entry)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public synchronized void release() {
        super.release();
        closeArchive();
    }

    /** Reads the new source's archive from now on. */
    @Override
    public synchronized void setTileSource(TileSource tileSource) {
        super.setTileSource(tileSource);
        closeArchive();
        zipPath = tileSource.getOfflinePath();
    }

    private void closeArchive() {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException ignored) {
                // The archive was only read; nothing is lost when closing fails.
            }
            zipFile = null;
        }
    }
}
