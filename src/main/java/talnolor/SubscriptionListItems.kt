package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.resources.Text

/*
 * The push centre's rows besides an abo's (PushAboListItem).
 */

/** A news channel with a push subscription: its name, and its items as messages (new while unread). */
class RssListItem(private val context: Context, channel: RssChannelWithItems) : BaseListItem<RssChannelWithItems>(channel) {

    override fun areItemsTheSame(otherNode: TreeAdapter.TreeNode): Boolean =
        otherNode is RssListItem && otherNode.data.channel.id == data.channel.id

    override fun getStartLocation(): String = data.channel.name

    override fun getIcon() = data.channel.getIconDrawable(context, R.drawable.haf_ic_connection)

    override fun getNewCountText(): String = ConnectionTextBuilder.buildItemText(context, true,
        data.items.count { it.readDate == null }, data.items.size, data.channel.name, null, data.channel.description)

    override fun getBadgeResId(): Int = when {
        data.items.any { it.readDate == null } -> R.drawable.haf_ic_push_badge_unread
        data.items.isNotEmpty() -> R.drawable.haf_ic_push_badge_read
        else -> 0
    }

    override fun hasMessages(): Boolean = data.items.isNotEmpty()

    override fun showDeleteButton(): Boolean = true

    override fun shouldShowSinglePushOptions(): Boolean = false

    override fun isSelectable(): Boolean = true
}

/** A connection reminder: its connection's first and last stop, what it reminds of. */
class ReminderListItem(private val context: Context, alert: ReminderAlert) : BaseListItem<ReminderAlert>(alert) {

    override fun areItemsTheSame(otherNode: TreeAdapter.TreeNode): Boolean = otherNode is ReminderListItem && otherNode.data.id == data.id

    override fun getStartLocation(): String? = data.connection?.departureStop?.location?.name

    override fun getDestination(): String? = data.connection?.arrivalStop?.location?.name

    override fun getTitle(): CharSequence? = data.content

    override fun getDescription(): CharSequence? = data.details

    override fun getIcon() = DrawableUtils.getDrawable(context, R.drawable.haf_ic_connection)

    override fun getNewCountText(): String =
        ConnectionTextBuilder.buildItemText(context, false, 0, 0, getStartLocation(), getDestination(), data.content)

    override fun showDeleteButton(): Boolean = true

    override fun isSelectable(): Boolean = true
}

/** The text of the list's switch that pauses all alarms, for whether they are paused. */
object PushStateTextMapper : (Boolean?) -> Text {
    override fun invoke(paused: Boolean?): Text =
        Text.FromResource(if (paused == true) R.string.haf_push_deactivated_by_user else R.string.haf_push_alarm_hint)
}
