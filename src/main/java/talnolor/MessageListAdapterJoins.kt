package talnolor

import android.view.View
import android.widget.ImageView
import de.talnolor.data.Message

/*
 * The message helpers in the static form their Java-shaped callers use (MessageListAdapter2: `setMessageIconTint(icon,
 * message)`, `setVisibleOrGone(view, visible)`, `group.messageCount()`), each joined to the app's member or
 * extension.
 */

/** Tints [view] for [msg], as [ImageView.setMessageIconTint]. */
fun setMessageIconTint(view: ImageView, msg: Message?) = view.setMessageIconTint(msg)

/** Shows [view] or hides it with [invisibleVisibility], as [View.setVisibleOrGone]. */
fun setVisibleOrGone(view: View, visible: Boolean = true, invisibleVisibility: Int = View.GONE) =
    view.setVisibleOrGone(visible, invisibleVisibility)

/** The number of messages the group holds. */
fun MessageGroup.messageCount(): Int = messages.size
