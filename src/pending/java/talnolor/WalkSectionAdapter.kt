/*
 * Shows one list row for each navigation element of the walk section's GIS data, drawing each row
 * with a bottom divider and its extra view hidden.
 */
package talnolor

import android.view.View
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.ui.view.IVNavigationLineView

class WalkSectionAdapter(val walkSection: ConSection) : LayoutItemBase(R.layout.haf_view_navigate_walk_simple) {

    override fun getItemCount() = walkSection.gisData.navigationElements.size

    override fun bindView(view: View, position: Int) {
        val iv = view.findViewById<IVNavigationLineView>(R.id.haf_kids_navigate_walk_line_view)
        iv.setShowBottomDivider(true)
        // The element is picked by the row position, which stays within range because getItemCount
        // uses the same list size.
        iv.setNavigationElement(walkSection.gisData.navigationElements[position], "NavigateNavigationElement", null)
        iv.extraView.visibility = View.GONE
    }
}
