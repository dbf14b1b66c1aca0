/*
 * Classifies messages and picks them out of holders, stops and connections. A message's priority
 * comes from its icon name: icon names containing "him" map the numeric priority to a level, a few
 * fixed realtime type names map directly, and anything else has no priority. The alt-text helpers
 * turn that level, or an occupancy icon name, into a string resource.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.data.Stop
import de.talnolor.utils.ImageUtils
import java.util.Locale
import de.talnolor.utils.messages

private val HIGH_PRIORITY_TYPES = listOf("rt_cancel", "rt_critical", "rt_scancel")
private val MEDIUM_PRIORITY_TYPES = listOf("rt_warn", "rt_platform")

/**
 * Reads messages by index from 0 to messageCount - 1 into a list presized to that count, so a
 * count of 0 gives an empty list.
 */
fun MessageHolder.getMessageList(): ArrayList<Message> {
    val messageList = ArrayList<Message>(messageCount)
    for (i in 0 until messageCount) {
        messageList.add(getMessage(i))
    }
    return messageList
}

fun Message.isAnnouncementMessage(): Boolean {
    val value = id
    return value?.startsWith("rmv_announcement_") == true
}

fun Message.isOccupancyMessage(): Boolean {
    val type = iconName
    return type?.startsWith("occup_fig") == true
}

/**
 * Lowercases with Locale.ROOT before the substring check, so the match ignores case; a null type
 * gives false.
 */
fun containsHimType(type: String?): Boolean {
    return type?.lowercase(Locale.ROOT)?.contains("him") == true
}

/**
 * The "him" check comes first, so such icons use the numeric priority even if the name is also in
 * one of the type lists. Example: priority 18 gives MEDIUM, while 25 or a negative value gives
 * LOW.
 */
fun Message.getMessagePriority(): MessagePriority? = when {
    containsHimType(iconName) -> when (priority) {
        in 0..15 -> MessagePriority.HIGH
        in 16..20 -> MessagePriority.MEDIUM
        else -> MessagePriority.LOW
    }

    iconName in HIGH_PRIORITY_TYPES -> MessagePriority.HIGH
    iconName in MEDIUM_PRIORITY_TYPES -> MessagePriority.MEDIUM
    else -> null
}


fun Message?.getPriorityAltText(context: Context): String {
    // A null receiver or a null priority falls through to the information text, and HIGH and
    // MEDIUM share one string.
    return when (this?.getMessagePriority()) {
        MessagePriority.HIGH, MessagePriority.MEDIUM -> context.getString(R.string.haf_rmv_alt_text_message_icon_high_priority)
        MessagePriority.LOW -> context.getString(R.string.haf_rmv_alt_text_message_icon_low_priority)
        else -> null
    } ?: context.getString(R.string.haf_rmv_alt_text_message_icon_information)
}

// First message with priority 1 whose text contains a phone number
fun MessageHolder.findPhoneMessage(): Message? {
    val messages = this.messages().asList()
    return messages.firstOrNull { message ->
        if (message.priority != 1) return@firstOrNull false

        val text = message.text ?: return@firstOrNull false
        // Matches an optional plus followed by at least eight digits, hyphens, slashes, spaces or
        // parentheses, such as "0123 456-789". Only whether a match exists decides the result.
        val regex = "\\+?([\\d\\-/ ()]){8,}".toRegex()
        val phone = regex.find(text)?.value?.replace("[\\-/ ()]".toRegex(), "")

        phone != null
    }
}

fun MessageHolder.getOccupancyIconResId(context: Context): Int? {
    for (i in 0 until messageCount) {
        // The prefix "occup" is wider than the "occup_fig" check in isOccupancyMessage. The first
        // match in index order decides the icon, and null means no message matched.
        if (getMessage(i).iconName?.startsWith("occup") == true) {
            return ImageUtils.getMessageIconResIdByType(context, getMessage(i))
        }
    }
    return null
}

fun Stop.getOccupancyAltText(context: Context): String? {
    // Only the three exact occupancy icon names produce text, and the first message carrying one
    // of them wins.
    return this.messages().firstNotNullOfOrNull { message ->
        when (message.iconName) {
            "occup_fig_high" -> context.getString(R.string.haf_rmv_alt_text_occupation_high)
            "occup_fig_mid" -> context.getString(R.string.haf_rmv_alt_text_occupation_mid)
            "occup_fig_low" -> context.getString(R.string.haf_rmv_alt_text_occupation_low)
            else -> null
        }
    }
}

/**
 * Searches the stops of all sections in order and returns the first message with the exact
 * high-occupancy icon, or null.
 */
fun Connection.findHighOccupancyMessage(): Message? {
    return sections
        .flatMap { it.stops }
        .flatMap { it.getMessageList() }
        .find { it.iconName == "occup_fig_high" }
}
