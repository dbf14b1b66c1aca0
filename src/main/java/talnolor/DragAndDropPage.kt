package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.ui.draganddrop.DragAndDropLayout

/**
 * The request screen's drag-and-drop tab: the history locations as rows made by [dragAndDropHelper]. A long press
 * drags a row's location onto the start or target field (the screen's `DragAndDropLayout`), a tap hands it to
 * [dragAndDropListener].
 */
class DragAndDropPage : Fragment() {

    var dragAndDropHelper: DragAndDropHelper? = null
    var dragAndDropListener: DragAndDropListener? = null

    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        list = rows
        return ScrollView(requireContext()).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        History.getLocationHistory().liveItems.observe(viewLifecycleOwner) { items -> showItems(items.orEmpty()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    private fun showItems(items: List<HistoryItem<SmartLocation>>) {
        val rows = list ?: return
        val helper = dragAndDropHelper ?: DragAndDropHelper(requireContext()).also { dragAndDropHelper = it }
        rows.removeAllViews()
        for (item in items) {
            rows.addView(helper.createItemView(item).apply { setOnClickListener(dragAndDropListener) })
        }
        // the new rows become draggable when the request screen's layout binds them
        findDragAndDropLayout(rows)?.update()
    }

    private fun findDragAndDropLayout(view: View): DragAndDropLayout? {
        var parent = view.parent
        while (parent != null) {
            if (parent is DragAndDropLayout) return parent
            parent = parent.parent
        }
        return null
    }
}
