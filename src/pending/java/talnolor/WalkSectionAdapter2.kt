/*
 * List adapter for a walk section with one row per navigation element in its GIS data and no
 * header. Each getView call binds the element at that position to a new IVNavigationLineView. That
 * view shows a bottom divider and has its secondary view hidden.
 */
package talnolor

import android.content.Context
import android.view.View
import de.talnolor.data.ConSection
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.IVNavigationLineView

class WalkSectionAdapter2(context: Context, walkSection: ConSection) : MessageGroupWrapper() {

    private val context = context
    private val walkSection: ConSection = walkSection;

    override fun getCount(): Int = walkSection.gisData.navigationElements.size

    override fun getView(listView: CustomListView, position: Int): View {
        // Views are not reused: a new view is built for every position requested.
        val navigationLineView = IVNavigationLineView(context)
        navigationLineView.setShowBottomDivider(true)
        navigationLineView
            .setNavigationElement(walkSection.gisData.navigationElements[position], null, null)
        navigationLineView.secondaryView.visibility = View.GONE
        return navigationLineView
    }

    override fun getHeaderView(listView: CustomListView): View? {
        return null
    }
}
