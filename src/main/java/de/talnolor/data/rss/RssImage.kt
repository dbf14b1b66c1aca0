/*
 * The image of an RSS channel or item, stored embedded in the rss database's `channel` and `item` rows (columns
 * image_url, image_externalUrl, image_data). [url] is the image address given in the feed, [externalUrl] the
 * one the server's channel list names, [data] the downloaded image.
 */
package de.talnolor.data.rss

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class RssImage @JvmOverloads constructor(
    var url: String? = null,
    var externalUrl: String? = null,
    var data: ByteArray? = null
) : java.io.Serializable {
    /** The downloaded image, or null while none is stored or it can't be decoded. */
    val drawable: Drawable?
        get() = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            ?.let { BitmapDrawable(Resources.getSystem(), it) }

    /** The address of the full image: the server's one, when it names one. */
    fun getLargeUrl(): String? = externalUrl?.takeIf { it.isNotEmpty() }

    /** The address given in the feed itself. */
    fun getSmallUrl(): String? = url?.takeIf { it.isNotEmpty() }

    /** True when neither the feed nor the server names an address to load the image from. */
    fun isMissing(): Boolean = getLargeUrl() == null && getSmallUrl() == null

    /** True when there is an image to show: one stored, or an address to load it from. */
    fun isValid(): Boolean = data != null || !isMissing()

    /**
     * Takes the addresses [other] has, and its image data when it has some; what [other] lacks is kept.
     */
    fun merge(other: RssImage) {
        other.url?.let { url = it }
        other.externalUrl?.let { externalUrl = it }
        other.data?.let { data = it }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RssImage) return false
        return url == other.url && externalUrl == other.externalUrl && data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (externalUrl?.hashCode() ?: 0)
        result = 31 * result + (data?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String = "RssImage(url=$url, externalUrl=$externalUrl, data=${data?.size} bytes)"
}
