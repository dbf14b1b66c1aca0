package talnolor

/**
 * List item showing a header title together with an action title.
 */
open class TitleWithActionItem(
    val title: String,
    val actionTitle: String,
) : ListItem(ListItemType.HEADER) {

    final override fun hasSameContent(other: ListItem): Boolean {
        return other is TitleWithActionItem
                && title == other.title
                && actionTitle == other.actionTitle
    }

    /**
     * Identity rests on the title alone, so a changed actionTitle still counts as the same item.
     */
    final override fun isSameItem(other: ListItem): Boolean {
        return other is TitleWithActionItem && title == other.title
    }
}
