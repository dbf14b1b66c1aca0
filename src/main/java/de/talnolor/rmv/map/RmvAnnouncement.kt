/*
 * Maps an announcement onto a global Message whose id and icon name both start with a shared
 * prefix.
 */
package de.talnolor.rmv.map

import androidx.annotation.Keep
import de.talnolor.data.Message
import kotlinx.serialization.Serializable

/**
 * Announcement messages.
 */
@Keep
@Serializable
data class RmvAnnouncement(
    val uid: Int,
    val priority: Int,
    val category: String,
    val title: String? = null,
    val teaser: String? = null,
    val url: String? = null
) {
    companion object {
        const val PREFIX = "rmv_announcement_"
    }

    /**
     * For uid 7 and category x, the id is rmv_announcement_7 and the icon name is
     * rmv_announcement_x. A present url becomes a one-item list used as both link and link text,
     * and a null url gives null for both.
     */
    fun toMessage(): Message =
        Message.Builder()
            .setId("$PREFIX$uid")
            .setPriority(priority)
            .setHead(title)
            .setLead(teaser)
            .setUrlsAndTexts(url?.let { listOf(it) }, url?.let { listOf(it) })
            .setIconName("$PREFIX$category")
            .setGlobal(true)
            .build()
}
