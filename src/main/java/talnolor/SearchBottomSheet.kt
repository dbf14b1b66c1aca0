/*
 * Shows a full-screen bottom sheet of location search results taken from the map screen's view
 * model. Once the view is created, a RecyclerView is wired to the private adapter and a progress
 * bar is added to the sheet's root. Each update of searchResult sets the view model's loading
 * flag, shows or hides the bar, and replaces the whole list. A tapped row goes back to the view
 * model's onResultSelected, and the bar reference is dropped when the view is destroyed.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.Status
import de.talnolor.rmv.map.flyout.RmvBottomSheet

/**
 * The map's sheet of search results. It lists the locations of [SearchSheetViewModel.searchResult], shows a progress
 * bar while the search runs, and selects a tapped result on the map (which opens its location sheet).
 */
class SearchBottomSheet(
    container: CoordinatorLayout,
    viewLifecycleOwner: LifecycleOwner,
    private val viewModel: SearchSheetViewModel,
    viewsToHideForAccessibilityWhenExpanded: List<View?>,
) : RmvBottomSheet(
    container,
    viewLifecycleOwner,
    RmvBottomSheet.Mode.FULLSCREEN,
    viewsToHideForAccessibilityWhenExpanded.filterNotNull()
) {
    /**
     * The adapter is built once per sheet and reused across view recreations. Row taps go straight
     * to the view model.
     */
    private val adapter = ResultAdapter { viewModel.onResultSelected(it) }
    private var progress: ProgressBar? = null

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View =
        inflater.inflate(R.layout.haf_rmv_fragment_bottom_sheet_location_search, container, false)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.findViewById<RecyclerView>(R.id.suggestion_recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        // The bar is added only when the root is a ViewGroup. Otherwise it is created but never
        // attached.
        progress = ProgressBar(view.context).also { bar ->
            (view as? ViewGroup)?.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Observed with the sheet's own lifecycle, which ends when the sheet is hidden.
        viewModel.searchResult.observe(this) { result ->
            viewModel.isLoading = result == null || result.status == Status.LOADING
            // A null result counts as loading, so the bar shows until a first non-loading result
            // arrives.
            progress?.setVisible(viewModel.isLoading)
            // A result without data clears the list instead of keeping the old rows.
            adapter.submit(result?.data.orEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the bar lets it be collected with the destroyed view.
        progress = null
    }

    /** One line per result, with the location's name. */
    private class ResultAdapter(private val onClick: (Location) -> Unit) : RecyclerView.Adapter<ResultAdapter.Holder>() {
        private var items: List<Location> = emptyList()

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        fun submit(locations: List<Location>) {
            items = locations
            // The whole list is replaced, so every row is rebound on each update.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(
                LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val location = items[position]
            holder.text.text = location.name
            // The listener is set again on each bind, since a recycled row may hold another
            // location.
            holder.text.setOnClickListener { onClick(location) }
        }

        override fun getItemCount(): Int = items.size
    }
}
