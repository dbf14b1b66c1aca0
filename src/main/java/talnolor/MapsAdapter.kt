package talnolor

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import de.talnolor.ui.view.CustomListView

/**
 * The network plans of one location, one row each with the plan's description; a location screen sets [maps] (the
 * plans whose tag is the location's station number) and opens the tapped plan itself.
 */
class MapsAdapter(val context: Context?, var maps: List<NetworkMap>) : ListViewAdapter() {

    override fun getCount(): Int = maps.size

    override fun getView(list: CustomListView, position: Int): View {
        val map = maps[position]
        return TextView(list.context).apply {
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)
            text = map.description
        }
    }
}
