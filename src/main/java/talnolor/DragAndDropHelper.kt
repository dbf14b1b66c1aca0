package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.ui.draganddrop.view.DragAndDropHistoryItemView

/**
 * Makes the rows of the drag-and-drop history page ([DragAndDropPage]): one [DragAndDropHistoryItemView] per history
 * location, holding its location in the `tag_drag_and_drop` tag, from which the request screen's
 * `DragAndDropLayout` drags it onto a request field.
 */
class DragAndDropHelper(private val context: Context) {

    fun createItemView(item: HistoryItem<SmartLocation>): DragAndDropHistoryItemView =
        DragAndDropHistoryItemView(context, null).apply {
            bind(context, item)
            setTag(R.id.tag_drag_and_drop, item.data.location)
        }
}
