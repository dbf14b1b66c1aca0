package talnolor

import android.content.Context
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.utils.ImageUtils

/**
 * The icons of the messages of [holder] that [container] shows as icons ([TxtTTypeFlag.ICON_ONLY]), in the
 * container's order; without a container, the icons of all messages of the holder that name one.
 */
class IconResolver(private val context: Context, private val container: MessageContainer?, private val holder: MessageHolder?) : StopModel {

    val messages: List<Message> = run {
        if (container == null) {
            holder?.getMessageList()?.filter { it.iconName != null } ?: emptyList()
        } else {
            MessageContainerFilter(container).getMessages(holder)
                .filter { container.tagFor(it)?.type == TxtTTypeFlag.ICON_ONLY }
        }
    }

    @JvmField
    val icons: List<Int> = messages.map { ImageUtils.getMessageIconResIdByType(context, it) }

    val resIds: List<Int> get() = icons

    override fun getIconResIds(): List<Int> = resIds

    /** The heads of the messages shown as icons, for the content description. */
    override fun getDescription(): String = messages.mapNotNull { it.head }.joinToString(", ")
}

/** The icons of a stop or trip, as the stop rows and travel infos hold them ([IconResolver]). */
interface StopModel {
    fun getIconResIds(): List<Int>

    fun getDescription(): String

    /** The messages of a holder that [container] takes (all of them without a container), as a list to edit. */
    class Builder(private val container: MessageContainer?) {
        fun build(holder: MessageHolder?): MutableList<Message> =
            if (container == null) holder?.getMessageList() ?: ArrayList()
            else MessageContainerFilter(container).getMessages(holder).toMutableList()
    }
}
