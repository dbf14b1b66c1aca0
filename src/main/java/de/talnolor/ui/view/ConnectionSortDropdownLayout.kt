/*
 * Shows a spinner for picking how connection groups are sorted and keeps it in step with a
 * ConnectionGroupViewModel in both directions. The constructor only inflates the layout, so the
 * spinner has no adapter or listener until setViewModel is called. From then on, an observer on
 * the model's sort type moves the spinner and sets this view's visibility. The selection listener
 * sends a user's different choice to every group repository and records a tracking event. The
 * selectedSortType field is shared by both paths so that selections made by the code are not
 * treated as user choices.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.connection.groups.ConnectionSortMode
import de.talnolor.tracking.Webbug
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils

import haf.ConnectionGroupViewModel
import talnolor.LifecycleProvider

import java.util.Locale

//Always init by set viewModel
class ConnectionSortDropdownLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val sortSpinner: Spinner

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        @Suppress("LeakingThis") // Intended, view is fully initiated before we set listeners
        val contentView = LayoutInflater.from(context).inflate(R.layout.haf_view_dropdown_sort, this, true) as ViewGroup
        sortSpinner = contentView.findViewById(R.id.spinner_selected_sort_variant)
    }

    /**
     * Last sort type seen by the observer. It stays null until the first value arrives, and the
     * listener uses it to tell user picks from programmatic ones.
     */
    private var selectedSortType: TalnolorDataTypes.ConnectionSortType? = null

    fun setViewModel(viewModel: ConnectionGroupViewModel, lifecycleOwner: LifecycleProvider) {
        // The adapter reads its items from overviewState on every call, so the position indexes
        // used below refer to the same list.
        sortSpinner.adapter = SortModeAdapter(context, viewModel).apply { setDropDownViewResource(R.layout.haf_spinner_dropdown_item) }
        //update selection on change
        viewModel.getSortType().observe(lifecycleOwner) { selectedType ->
            selectedSortType = selectedType
            // indexOfFirst gives -1 when the type is not among the available modes; the spinner
            // then keeps its current position.
            val position = viewModel.overviewState.availableSortModes.indexOfFirst { it.type == selectedType }
            if (position >= 0) {
                // The field is updated before this call because setSelection can fire
                // onItemSelected; the equality check there then returns early instead of sorting
                // again.
                sortSpinner.setSelection(position)
            }
            // The control is hidden when there is nothing to choose, for example when only one
            // mode is available or when the type is null.
            val isVisible = selectedType != null && viewModel.overviewState.availableSortModes.size > 1
            ViewUtils.setVisible(this, isVisible)
        }
        //update viewModel on selection
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //ignore selections before the first sort type was observed
                if (selectedSortType == null || viewModel.overviewState.availableSortModes[position].type == selectedSortType) {
                    return
                }

                // Only reached when the picked mode differs from the observed one. The model is
                // not written here; the sort is applied to each repository directly.
                val sortModeSelectedUser = viewModel.overviewState.availableSortModes[position]
                val sortTypeSelectedUser = sortModeSelectedUser.type
                for ((_, repo) in viewModel.overviewState.groupRepositories) {
                    repo.sortBy(sortTypeSelectedUser)
                }
                // The type name is lowercased and its underscores become hyphens, so a type named
                // A_B is tracked as "a-b".
                Webbug.trackEvent("tripplanner-overview-sortmode-used", Webbug.Param("type", sortModeSelectedUser.type.name.lowercase(Locale.ROOT)
                    .replace(Regex("_"), "-")))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private class SortModeAdapter(
        context: Context,
        private val viewModel: ConnectionGroupViewModel,
    ) : ArrayAdapter<ConnectionSortMode>(context, R.layout.haf_spinner_item, viewModel.getAvailableSortModes()) {
        /**
         * The count comes from the current overviewState rather than from the list given to the
         * constructor, so it follows later changes to the available modes.
         */
        override fun getCount(): Int {
            return viewModel.overviewState.availableSortModes.size
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is reused only if it is a CheckedTextView; otherwise a new row is
            // inflated. Mode names are rendered as HTML.
            val view = convertView as? CheckedTextView
                ?: LayoutInflater.from(context).inflate(R.layout.haf_spinner_dropdown_item, parent, false) as CheckedTextView
            view.text = TalnolorTextUtils.fromHtml(viewModel.overviewState.availableSortModes[position].name)
            return view
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView as? TextView
                ?: LayoutInflater.from(context).inflate(R.layout.haf_spinner_item, parent, false) as TextView
            view.text = TalnolorTextUtils.fromHtml(viewModel.overviewState.availableSortModes[position].name)
            return view
        }
    }
}
