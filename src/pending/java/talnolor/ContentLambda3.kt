/*
 * Holds a selectable item's title, selection state and callbacks, and invoke passes them with the
 * composer to SelectableItem.
 */
package talnolor

class ContentLambda3(
    val title: String,
    val selected: Boolean,
    val onClick: Function0<Unit>,
    val onLongClick: Function0<Unit>?,
    val onDismiss: Function0<Unit>?,
    val onAction: Function0<Unit>?,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Uses the stored changed value, not the parameter. OR-ing with 1 sets the lowest bit, e.g. 4
     * becomes 5, while 5 stays 5.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        SelectableItem(
            title,
            selected,
            onClick,
            onLongClick,
            onDismiss,
            onAction,
            composer,
            changedFlags(this.changed or 1)
        )
    }
}
