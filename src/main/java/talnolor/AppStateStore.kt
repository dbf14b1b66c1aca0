package talnolor

import android.content.Context
import android.graphics.Bitmap
import de.talnolor.storage.MapStorage

/**
 * The kids app's saved state (the map storage "kidsapp", where the dial reads the avatar): the position of the
 * chosen avatar among [AvatarAdapter.AVATARS] and the avatar picture, kept in the bitmap storage under "avatar".
 */
class AppStateStore private constructor(private val storage: MapStorage) {

    /** The chosen avatar's position, -1 while none is chosen. */
    var avatarPosition: Int
        get() = storage.get(KEY_AVATAR_POSITION)?.toIntOrNull() ?: -1
        set(value) = storage.put(KEY_AVATAR_POSITION, value.toString())

    /** Keeps [picture] as the avatar, in place of the one kept before. */
    fun setAvatar(picture: Bitmap) {
        val bitmaps = BitmapStorageProvider.getBitmapStorage()
        storage.get(KEY_AVATAR)?.toIntOrNull()?.let { bitmaps.remove(it) }
        storage.put(KEY_AVATAR, bitmaps.add(picture).toString())
    }

    companion object {
        private const val KEY_AVATAR = "avatar"
        private const val KEY_AVATAR_POSITION = "avatar_position"

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun get(context: Context): AppStateStore = AppStateStore(AppStats.getMap("kidsapp"))
    }
}
