/*
 * Resolves map tiles for one named local cache in two ways: as entry paths inside a zip archive
 * under the app's external "tiles" directory, or as URLs on a configured map server. Both ways map
 * a requested coordinate onto the stored grid. The zoom becomes zoom plus three, x is offset by
 * four times two to the zoom, and y is offset by three times two to the zoom. The archive path and
 * server URL are fixed in the constructor. getMaxZoomLevel inspects the archive's top-level
 * numeric directories to report the highest requestable zoom.
 */
package talnolor;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import de.talnolor.utils.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class LocalTileSource extends TileSource {
    public final String cacheName;
    public final String zipPath;
    public final String serverUrl;

    public LocalTileSource(Context context, int i, String str) {
        super(0, i, 256, context, "HAITI_LOCAL");
        // Null or empty cache names are rejected because the name forms both the archive file name
        // and every tile path.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Cache can not be empty!");
        }
        this.cacheName = str;
        this.zipPath = computeZipPath();
        // This is null when the config has no map server entry, and then getTileUrl returns null
        // for every tile.
        this.serverUrl = MainConfig.getInstance().getStringWithDefault("MAP_SERVER_HAITI", null);
    }

    /**
     * Only directory entries at the archive root whose names are all digits are counted, so "12/"
     * yields 12. The result undoes the +3 shift, so 12 gives 9. It returns 0 when no such
     * directory is found or the archive cannot be opened.
     */
    public static int getMaxZoomLevel(Context context, String str) {
        File file = new File(context.getExternalFilesDir("tiles"), str + ".zip");
        LinkedList linkedList = new LinkedList();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry nextElement = entries.nextElement();
                String name = nextElement.getName();
                int indexOf = name.indexOf(File.separator);
                // Names with no separator or only a trailing one are accepted, so nested
                // directories such as "12/3/" are skipped.
                if (nextElement.isDirectory() && (indexOf == -1 || indexOf == name.length() - 1)) {
                    String replace = name.replace(File.separator, "");
                    if (TextUtils.isDigitsOnly(replace)) {
                        linkedList.add(Integer.valueOf(replace));
                    }
                }
            }
        } catch (IOException unused) {
            // An unreadable archive yields the levels found so far
        } finally {
            // This runs after both success and failure, so the archive handle is released either
            // way.
            StreamUtils.closeStream(zipFile);
        }
        if (linkedList.isEmpty()) {
            return 0;
        }
        return ((Integer) Collections.max(linkedList)).intValue() - 3;
    }

    @Override // talnolor.TileSource
    public final String getTileFilePath(TileCoordinate tileCoordinate) {
        int i = tileCoordinate.zoom;
        // Archive tiles are stored at zoom + 3 with shifted grid positions
        long j = (((long) Math.pow(2.0d, i)) * 4) + tileCoordinate.x;
        long j2 = (((long) Math.pow(2.0d, tileCoordinate.zoom)) * 3) + tileCoordinate.y;
        String separator = File.separator;
        return this.cacheName + separator + (i + 3) + separator + j + separator + j2 + this.tileSuffix;
    }

    @Override // talnolor.TileSource
    public final String getZipPath() {
        return this.zipPath;
    }

    @Override // talnolor.TileSource
    public final String getTileUrl(TileCoordinate tileCoordinate) {
        String str = null;
        if (this.serverUrl != null) {
            int i = tileCoordinate.zoom + 3;
            long j = (((long) Math.pow(2.0d, tileCoordinate.zoom)) * 4) + tileCoordinate.x;
            long j2 = (((long) Math.pow(2.0d, tileCoordinate.zoom)) * 3) + tileCoordinate.y;
            // A template URL has x, y, z and the cache name substituted, with scale fixed at "1".
            // For example, ".../${z}/${x}/${y}.png" at zoom 2, x 1, y 0 becomes ".../5/17/12.png".
            if (this.serverUrl.contains("${")) {
                return this.serverUrl.replace("${x}", j + "").replace("${y}", j2 + "").replace("${z}", i + "").replace("${cache}", this.cacheName).replace("${scale}", "1");
            }
            // This is reached only when the URL has no "${", so the prefix below is the whole
            // server URL and the tile path is appended after a separator.
            StringBuffer stringBuffer = new StringBuffer();
            if (this.serverUrl != null) {
                int indexOf = this.serverUrl.indexOf("${");
                str = indexOf >= 0 ? this.serverUrl.substring(0, indexOf) : this.serverUrl;
            }
            StringBuffer append = stringBuffer.append(str);
            String separator = File.separator;
            return append.append(separator).append(this.cacheName).append(separator).append(i).append(separator).append(j).append(separator).append(j2).append(this.tileSuffix).toString();
        }
        return null;
    }

    @Override // talnolor.TileSource
    public final String getCacheName() {
        return this.cacheName;
    }

    /**
     * Builds the same file location that getMaxZoomLevel opens, so both agree on which archive
     * belongs to a cache name.
     */
    public final String computeZipPath() {
        return new File(this.context.getExternalFilesDir("tiles"), this.cacheName + ".zip").getAbsolutePath();
    }
}
