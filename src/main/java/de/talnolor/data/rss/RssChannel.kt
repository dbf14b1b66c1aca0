/*
 * Holds an RSS channel's metadata and lets a newer copy of the same channel be merged into this
 * instance in place, with icons combined through RssImage.merge.
 */
package de.talnolor.data.rss

import android.content.Context
import android.graphics.drawable.Drawable
import talnolor.DrawableUtils

data class RssChannel @JvmOverloads constructor(
    var id: String = "",
    var name: String = "",
    var url: String = "",
    var link: String? = null,
    var subscribable: Boolean = false,
    var automaticDisplay: Boolean = false,
    var description: String? = null,
    var publishDate: Long = 0,
    var listPosition: Int = 1,
    var icon: RssImage? = null,
    var pushId: String = "",
    var hasSubscribed: Boolean = false
) {
    /**
     * The defRes drawable is used when there is no icon or the icon has no drawable.
     */
    fun getIconDrawable(context: Context, defRes: Int): Drawable? =
        icon?.drawable ?: DrawableUtils.getDrawable(context, defRes)

    /**
     * Settings flags and listPosition are always copied, url only fills an empty value, and pushId
     * is kept unless the other one is non-empty; id, name, link, description, publishDate and
     * hasSubscribed stay unchanged.
     */
    fun merge(other: RssChannel) {
        StringBuilder().append("merge: Before ").append(this)

        if (url.isEmpty()) {
            url = other.url
        }

        subscribable = other.subscribable
        automaticDisplay = other.automaticDisplay
        listPosition = other.listPosition

        if (other.pushId.isNotEmpty()) {
            pushId = other.pushId
        }

        if (other.icon != null) {
            // When this channel has no icon, an empty RssImage is created and stored first, so the
            // other icon is merged into it rather than assigned.
            val newIcon = icon ?: RssImage().also { icon = it }
            newIcon.merge(other.icon!!)
        }

        StringBuilder().append("merge: after ").append(this)
    }
}
