/*
 * Serves map tiles from image files in the app's external files storage. The tile source turns
 * each tile's coordinate into a path under the "tiles" folder, and the file found there is decoded
 * into a drawable. A null result means the tile could not be loaded here.
 */
package talnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * Loads tiles from the app's "tiles" folder, where the offline map packages are kept, under each tile's path.
 */
public final class FileSystemTileModule extends TileModule {

    public FileSystemTileModule(Context context, TileSource tileSource, TileProvider provider) {
        super(context, tileSource, provider, 1);
    }

    @Override
    protected BitmapDrawable loadTile(TileCoordinate tile) {
        // getExternalFilesDir gives null when that storage is unavailable, so no tile is loaded
        // then.
        File folder = context.getExternalFilesDir("tiles");
        if (folder == null) {
            return null;
        }
        File file = new File(folder, tileSource.getTileFilePath(tile));
        // A missing path or a directory gives null before the decoder is ever called.
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // decodeFile returns null for a file it cannot read as an image, so such a file also gives
        // no tile.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
