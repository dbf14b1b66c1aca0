package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import de.talnolor.storage.BitmapStorage
import java.io.File

/**
 * Bitmaps kept as PNG files in the app's files directory ("bitmaps/<id>.png"), under ids counted up
 * from the highest one stored.
 */
class AndroidBitmapStorage(context: Context) : BitmapStorage {

    private val directory = File(context.filesDir, "bitmaps")

    @Synchronized
    override fun add(bitmap: Bitmap): Int {
        directory.mkdirs()
        val id = (directory.list().orEmpty().mapNotNull { it.removeSuffix(".png").toIntOrNull() }.maxOrNull() ?: 0) + 1
        file(id).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return id
    }

    @Synchronized
    override fun remove(id: Int) {
        file(id).delete()
    }

    @Synchronized
    override fun get(id: Int): Bitmap? {
        val file = file(id)
        return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
    }

    private fun file(id: Int) = File(directory, "$id.png")
}
