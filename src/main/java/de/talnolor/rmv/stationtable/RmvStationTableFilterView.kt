/*
 * Shows a horizontal, scrollable row of filter chips for a station table and reports the chosen
 * filter id to filterChangedListener, with null meaning no product filter. The constructor sets up
 * spacing and layout, reads the active elevation from XML, then builds filterAdapter, which the
 * public methods below require. setLoading and setProducts replace the adapter's items wholesale,
 * while setFilter moves the selection and refreshes only the affected rows. A chip click first
 * scrolls a clipped chip fully into view and then notifies the listener.
 */
package de.talnolor.rmv.stationtable

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.FilterAdapter
import talnolor.FilterItem
import talnolor.ProductFilterProvider
import talnolor.AxisSpacingDecoration as SpacingItemDecoration

internal class RmvStationTableFilterView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Elevation handed to the adapter at construction; it stays 0 unless the XML attribute set
     * supplies a value, and later changes do not reach the adapter.
     */
    var activeElevation: Float = 0f
    lateinit var filterAdapter: FilterAdapter
    var filterChangedListener: ((filter: Int?) -> Unit)? = null

    init {
        isNestedScrollingEnabled = false
        addItemDecoration(SpacingItemDecoration(
            resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xs),
            resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_m)
        ))
        setupLayout(context, attrs)
    }

    private fun setupLayout(context: Context, attrs: AttributeSet?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        setLayoutManager(layoutManager)
        // Without XML attributes the styled lookup is skipped, so activeElevation keeps 0 instead
        // of the default dimension.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.RmvStationTableFilterView, 0, 0)
            activeElevation = a.getDimension(
                R.styleable.RmvStationTableFilterView_rmvActiveStbFilterElevation,
                context.resources.getDimension(R.dimen.haf_rmv_elevation_xs)
            )
            a.recycle()
        }
        filterAdapter = FilterAdapter(
            context.getString(R.string.haf_rmv_map_filter_button_all),
            activeElevation,
            { view: View, filterId: Int? ->
                val spacing = resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_m)
                // Both rects are in this view's coordinates: the drawing rect is the visible area,
                // and the hit rect is the chip's bounds inside its parent.
                val containerRect = Rect()
                val itemRect = Rect()
                getDrawingRect(containerRect)
                view.getHitRect(itemRect)
                // Scroll a partly hidden item fully into view
                if (!containerRect.contains(itemRect)) {
                    if (itemRect.left < containerRect.left) {
                        // Example: container left 0, chip left -40, spacing 16 gives
                        // smoothScrollBy(-56), which leaves the chip 16 px inside the left edge.
                        smoothScrollBy(itemRect.left - containerRect.left - spacing, 0)
                    } else if (itemRect.right > containerRect.right) {
                        smoothScrollBy(itemRect.right - containerRect.right + spacing, 0)
                    }
                }
                this.filterChangedListener?.invoke(filterId)
            }
        )
        setAdapter(filterAdapter)
    }

    fun setLoading() {
        filterAdapter.items.clear()
        repeat(5) {
            filterAdapter.items.add(null)
        }
        filterAdapter.notifyDataSetChanged()
    }

    fun setFilter(filter: Int?) {
        // Re-selecting the current id does nothing, so no redundant redraws happen.
        if (filterAdapter.selected?.id == filter) return

        // With filter null this finds the "all" chip if present, because its id is null; with an
        // unknown id the selection becomes null.
        val newSelectedItem = filterAdapter.items.find { it?.id == filter }
        val oldSelectedItem = filterAdapter.selected

        val oldSelectedIndex = if (oldSelectedItem != null) filterAdapter.items.indexOf(oldSelectedItem) else -1
        val newSelectedIndex = if (newSelectedItem != null) filterAdapter.items.indexOf(newSelectedItem) else -1

        filterAdapter.selected = newSelectedItem

        // Row 0 holds the "all" chip when there is one, so it is redrawn whenever the selection
        // moves to or from nothing.
        if (oldSelectedItem == null || newSelectedItem == null) {
            filterAdapter.notifyItemChanged(0)
        }

        if (oldSelectedIndex >= 0) {
            filterAdapter.notifyItemChanged(oldSelectedIndex)
        }

        if (newSelectedIndex >= 0) {
            filterAdapter.notifyItemChanged(newSelectedIndex)
        }
    }

    fun setProducts(location: Location?) {
        // A null location yields no chips at all.
        val productFilterItems = if (location != null) {
            ProductFilterProvider.getFilterOptions(context, ProductFilterProvider.FilterMode.STB_GROUPS, location)
                .map { FilterItem(it.getName(), it.getId()) }
        } else {
            emptyList()
        }
        filterAdapter.items.clear()
        filterAdapter.items.addAll(
            ArrayList<FilterItem?>().apply {
                addAll(productFilterItems)
                // The "all" chip, with id null, is put first only when there are at least two
                // products; a single product gets no choice between all and one.
                if (productFilterItems.size > 1) {
                    add(0, FilterItem(filterAdapter.allFilterLabel, null))
                }
            }
        )
        filterAdapter.notifyDataSetChanged()
    }
}
