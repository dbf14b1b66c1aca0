package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import de.talnolor.utils.GraphicUtils
import java.io.ByteArrayOutputStream

/** Turns an emergency contact's stored photo (PNG bytes) into a drawable to show, and a picked photo back into bytes. */
class ContactPhotoProvider(private val context: Context) {

    /** The photo stored as [bytes]; null without one or when the bytes are no image. */
    fun getPhoto(bytes: ByteArray?): Drawable? {
        if (bytes == null) return null
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        return GraphicUtils.toDrawable(bitmap, context)
    }

    /** [photo] as PNG bytes to store; null without a photo. */
    fun toBytes(photo: Drawable?): ByteArray? {
        if (photo == null) return null
        val out = ByteArrayOutputStream()
        photo.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }
}
