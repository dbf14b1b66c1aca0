package talnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The downloaded tile images, kept as files in the app's cache folder under each tile's path.
 */
public final class TileImageCache {
    public final Context context;
    public final File directory;

    public TileImageCache(Context context) {
        this.context = context;
        this.directory = new File(context.getCacheDir(), "tiles");
    }

    public File fileFor(TileSource source, TileCoordinate tile) {
        return new File(directory, source.getTileFilePath(tile));
    }

    /** The cached image of the tile, or null when it was never stored or can't be read. */
    public BitmapDrawable get(TileSource source, TileCoordinate tile) {
        File file = fileFor(source, tile);
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Stores the tile's image bytes; a half written file never stands at the tile's path. */
    public void put(TileSource source, TileCoordinate tile, byte[] bytes) throws IOException {
        File file = fileFor(source, tile);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Can't create " + parent);
        }
        File part = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(bytes);
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Can't store " + file);
        }
    }
}
