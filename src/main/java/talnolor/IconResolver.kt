package talnolor

import android.content.Context
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.utils.ImageUtils

/** The icon form of [IconResolver], as the stop rows and travel infos name it. */
typealias StopModel = IconResolver

/**
 * The icons of the messages of [holder] that [container] shows as icons ([TxtTTypeFlag.ICON_ONLY]), in the
 * container's order; without a container, the icons of all messages of the holder that name one.
 */
class IconResolver(private val context: Context, private val container: MessageContainer?, private val holder: MessageHolder?) {

    val messages: List<Message> by lazy {
        if (container == null) {
            holder?.getMessageList()?.filter { it.iconName != null } ?: emptyList()
        } else {
            MessageContainerFilter(container).getMessages(holder)
                .filter { container.tagFor(it)?.type == TxtTTypeFlag.ICON_ONLY }
        }
    }

    val resIds: List<Int> by lazy { messages.map { ImageUtils.getMessageIconResIdByType(context, it) } }

    val icons: List<Int> get() = resIds

    fun getIconResIds(): List<Int> = resIds

    /** The messages of a holder that [container] takes (all of them without a container), as a list to edit. */
    class Builder(private val container: MessageContainer?) {
        fun build(holder: MessageHolder?): MutableList<Message> =
            if (container == null) holder?.getMessageList() ?: ArrayList()
            else MessageContainerFilter(container).getMessages(holder).toMutableList()
    }
}
