/*
 * Converts between drawables and integer indexes into a bitmap store. fromDrawable stores a bitmap
 * copy and returns the index from add, or 0, and toDrawable rebuilds a drawable from an index.
 */
package talnolor

import android.content.Context
import de.talnolor.storage.BitmapStorage
import de.talnolor.utils.GraphicUtils

internal class DrawableBitmapConverter(private val context: Context) {

    /**
     * Loaded once, on the first missing bitmap, and fails with an error if the resource cannot be
     * loaded.
     */
    private val placeholderDrawable =
        lazy {
            DrawableLoader.getDrawable(context, de.talnolor.android.R.drawable.haf_help_placeholder)
                ?: error("haf_help_placeholder is not found!")
        }

    private val bitmapStorage: BitmapStorage = BitmapStorageProvider.getBitmapStorage()
    fun fromDrawable(storageDrawable: StorageDrawable): Int {
        return storageDrawable.drawable?.let(GraphicUtils::toBitmap)?.let(bitmapStorage::add) ?: 0
    }

    fun toDrawable(index: Int): StorageDrawable {
        val bitmap = BitmapStorageProvider.instance.getStorage()[index]
        val storageDrawable = bitmap?.let {
            GraphicUtils.toDrawable(it, context)
        }
        // A missing bitmap falls back to the placeholder, and the requested index is kept in the
        // result either way.
        return StorageDrawable(storageDrawable ?: placeholderDrawable.value, index)
    }
}
