package talnolor

import android.view.View
import de.talnolor.android.R
import de.talnolor.data.Location

/**
 * A tap on a row of the drag-and-drop page: the row's location (its `tag_drag_and_drop` tag) goes to the prompt
 * handler, as a history location tapped in the request screen's other tabs does.
 */
class DragAndDropListener(private val promptHandler: (Location, Boolean) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        val location = view.getTag(R.id.tag_drag_and_drop) as? Location ?: return
        promptHandler(location, true)
    }
}
