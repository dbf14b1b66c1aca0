/*
 * Shows the connection sort modes as a single row of toggle buttons, one column per mode.
 * setViewModel must be called to create the adapter, observe the current sort type and size the
 * grid. Tapping a button re-sorts every connection repository and sends a tracking event. The
 * highlighted button changes only when the observed sort type changes.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes.ConnectionSortType
import de.talnolor.data.request.connection.groups.ConnectionSortMode
import de.talnolor.tracking.Webbug
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.WebContentUtils
import talnolor.ConnectionOverviewViewModel
import talnolor.LifecycleProvider
import java.util.Locale

open class ConnectionSortButtonsLayout(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private lateinit var layoutManager: GridLayoutManager

    init {
        initLayoutManager()
    }

    fun initLayoutManager() {
        // Span count 1 is a placeholder until setViewModel sets it to the number of sort modes.
        layoutManager = GridLayoutManager(context, 1)
        setLayoutManager(layoutManager)
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun updateSortButtons(adapter: SortModeAdapter, sortType: ConnectionSortType?) {
        // Hidden without a sort type or with at most one mode, since one button offers no choice.
        ViewUtils.setVisible(this, sortType != null && adapter.itemCount > 1)
        // Rebinds all buttons only when the selected type actually changes.
        if (adapter.selectedSortType != sortType) {
            adapter.selectedSortType = sortType
            adapter.notifyDataSetChanged()
        }
    }

    fun setViewModel(viewModel: ConnectionOverviewViewModel, lifecycleOwner: LifecycleProvider) {
        val adapter = SortModeAdapter(context, viewModel)
        // The observed value of allConnections is treated as the current sort type and drives
        // highlighting and visibility.
        viewModel.allConnections.observe(lifecycleOwner) { sortType -> updateSortButtons(adapter, sortType) }

        setAdapter(adapter)
        // The span count is read once here, so all modes present at this moment share one row.
        layoutManager.spanCount = adapter.itemCount
    }

    class SortModeAdapter(val context: Context, val viewModel: ConnectionOverviewViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var selectedSortType: ConnectionSortType? = null

        /**
         * The count is read live from the view model's overview state.
         */
        override fun getItemCount() = viewModel.overviewState.sortModes.size

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as SortModeViewHolder).bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.haf_view_togglebutton_sort_option, parent, false) as TextView
            return SortModeViewHolder(view)
        }

        inner class SortModeViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {

            fun bind(position: Int) {
                val sortMode = viewModel.overviewState.sortModes[position]
                WebContentUtils.setHtmlText(textView, sortMode.getName())
                // The spoken description uses the linkified name wrapped in the sort-mode
                // accessibility template.
                textView.contentDescription = context.getString(R.string.haf_conn_sortmode_accessibility, WebContentUtils.linkifyHtml(context, sortMode.getName(), true))
                textView.isSelected = selectedSortType == sortMode.type
                textView.setOnClickListener { selectSortMode(sortMode, it) }
            }

            /**
             * Does not touch selectedSortType; the highlight follows once the observed sort type
             * changes.
             */
            fun selectSortMode(sortMode: ConnectionSortMode, view: View) {
                viewModel.overviewState.connectionRepositories.forEach {
                    it.value.sortBy(sortMode.type)
                }
                Webbug.trackEvent(
                    "tripplanner-overview-sortmode-used",
                    Webbug.Param("type", sortMode.type.name.toLowerCase(Locale.ROOT).replace("_", "-"))
                )
            }
        }
    }

}
