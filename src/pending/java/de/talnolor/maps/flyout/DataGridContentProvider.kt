/*
 * Builds expanded flyout content from a location's data grids, stacking one grid layout per grid
 * in a vertical linear layout.
 */
package de.talnolor.maps.flyout

import android.content.Context
import android.widget.LinearLayout
import de.talnolor.data.DynamicDataGrid
import de.talnolor.data.Location
import de.talnolor.ui.view.DynamicDataGridLayout
import talnolor.ExpandedContent

/**
 * [FlyoutExpandedContentProvider] that supplies
 * the location's [DynamicDataGrid]s as content if available.
 */
class DataGridContentProvider(private val context: Context) : FlyoutExpandedContentProvider {
    override fun createView(location: Location): ExpandedContent? {
        // An empty grid list yields null instead of an empty container, so no content is supplied.
        return location
                .dataGrids
                .takeIf { dataGrids -> dataGrids.isNotEmpty() }
                ?.let { dataGrids ->
                    ExpandedContent(LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        for (dataGrid in dataGrids) {
                            // Grids are added in list order, so the first grid appears at the top.
                            addView(DynamicDataGridLayout(context).apply {
                                setDataGrid(dataGrid)
                            })
                        }
                    })
                }
    }
}
