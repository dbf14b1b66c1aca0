/*
 * Bottom sheet that lets the user choose how connections are sorted and writes the choice into a
 * ConnectionOverviewViewModel. onCreate resolves that view model from a class name in the
 * arguments, either from the activity or from a named scope. onViewCreated binds the radio
 * buttons, and updateRadioButtons checks the one matching the current sort type before it installs
 * the change listener. Picking an option sets the sort type, resets mutableSelectedIndex to 0,
 * tracks an event and dismisses the sheet.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.radiobutton.MaterialRadioButton
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes.ConnectionSortType

public class RouteSortBottomSheet : BaseBottomSheetFragment(0) {
    /**
     * View references stay null until onViewCreated and are cleared again in onDestroy.
     */
    private var radioGroup: RadioGroup? = null
    private var bestRouteRadioButton: MaterialRadioButton? = null
    private var fewChangeoversRadioButton: MaterialRadioButton? = null
    private var fastestRouteRadioButton: MaterialRadioButton? = null
    /**
     * Null when no view model class name was passed, in which case every safe-call use below does
     * nothing.
     */
    private var viewModel: ConnectionOverviewViewModel? = null
    private var earliestArrivalRadioButton: MaterialRadioButton? = null
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.haf_rmv_sort_route_bottom_sheet_content, container, false)
    }

    /**
     * Updates the radioButtons based on the ViewModel's sortType
     */
    private fun updateRadioButtons() {
        // A null view model or a null value falls through to the else branch.
        when (viewModel?.sortTypeLive?.value) {
            ConnectionSortType.TIME_DEPARTURE -> {
                bestRouteRadioButton?.isChecked = true
            }

            ConnectionSortType.COMFORT -> {
                fewChangeoversRadioButton?.isChecked = true
            }

            ConnectionSortType.DURATION -> {
                fastestRouteRadioButton?.isChecked = true
            }

            ConnectionSortType.TIME_ARRIVAL -> {
                earliestArrivalRadioButton?.isChecked = true
            }

            else -> {
                // An unset or unlisted sort type shows best route as checked, the button that
                // stands for TIME_DEPARTURE.
                bestRouteRadioButton?.isChecked = true
            }
        }
        // The listener is set only after the initial check, so checking a button in code does not
        // run onSortOptionChecked and close the sheet at once.
        radioGroup?.setOnCheckedChangeListener(::onSortOptionChecked)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vmClassName = arguments?.getString(VIEW_MODEL_CLASS_NAME)
        val scope = arguments?.getString(ARG_SCOPE)
        val viewModel = if (vmClassName != null) {
            if (scope == null) {
                // Without a scope the view model comes from the activity's store, so it is shared
                // with the activity's other users of that class.
                ViewModelProvider(requireActivity())[Class.forName(vmClassName) as Class<ViewModel>]
            } else {
                ViewModelScopes.of(requireActivity(), this, scope)[Class.forName(vmClassName) as Class<ViewModel>]
            }
        } else {
            null
        }
        // A class that is not a ConnectionOverviewViewModel fails with IllegalArgumentException,
        // and an unknown class name already fails in Class.forName.
        if (viewModel != null) require(viewModel is ConnectionOverviewViewModel) { "ViewModel $vmClassName is not a subclass of ${ConnectionOverviewViewModel::class.java.canonicalName}" }
        this.viewModel = viewModel
    }

    public override fun onDestroy() {
        super.onDestroy()
        radioGroup = null
        bestRouteRadioButton = null
        fewChangeoversRadioButton = null
        fastestRouteRadioButton = null
        earliestArrivalRadioButton = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TalnolorUiUtils.trackScreen("Routes", "RouteSort")
        radioGroup = view.findViewById(R.id.haf_rmv_sort_route_radio_group)
        bestRouteRadioButton = view.findViewById(R.id.best_route_radio_button)
        fewChangeoversRadioButton = view.findViewById(R.id.few_changeovers_radio_button)
        fastestRouteRadioButton = view.findViewById(R.id.fastest_route_radio_button)
        earliestArrivalRadioButton = view.findViewById(R.id.earliest_arrival_radio_button)
        // If the layout has no close arrow, no click listener is attached.
        view.findViewById<View?>(R.id.close_sheet_arrow)
            ?.setOnClickListener(::onCloseClicked)
        updateRadioButtons()
    }

    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    private fun onSortOptionChecked(group: RadioGroup, id: Int) {
        var sortOption = ""
        // Each button is checked in turn. An id that matches none leaves sortOption blank and the
        // sort type unchanged, but the event is still tracked and the sheet still dismissed.
        if (bestRouteRadioButton != null && id == bestRouteRadioButton!!.id) {
            sortOption = "BesteRoute"
            viewModel?.sortType?.value = ConnectionSortType.TIME_DEPARTURE
            // Every choice also resets mutableSelectedIndex to 0 along with the new sort type.
            viewModel?.mutableSelectedIndex?.setValue(0)
        } else if (fewChangeoversRadioButton != null && id == fewChangeoversRadioButton!!.id) {
            sortOption = "WenigUmsteigen"
            viewModel?.sortType?.value = ConnectionSortType.COMFORT
            viewModel?.mutableSelectedIndex?.setValue(0)
        } else if (fastestRouteRadioButton != null && id == fastestRouteRadioButton!!.id) {
            sortOption = "SchnellsteRoute"
            viewModel?.sortType?.value = ConnectionSortType.DURATION
            viewModel?.mutableSelectedIndex?.setValue(0)
        } else if (earliestArrivalRadioButton != null && id == earliestArrivalRadioButton!!.id) {
            sortOption = "FruehesteAnkunft"
            viewModel?.sortType?.value = ConnectionSortType.TIME_ARRIVAL
            viewModel?.mutableSelectedIndex?.setValue(0)
        }
        // Example: choosing the fastest route tracks action 19_E_SortSchnellsteRoute with the
        // label Click Routenoptionen Sortieren SchnellsteRoute.
        TalnolorUiUtils.trackEvent(
            "RouteOptions",
            "19_E_Sort$sortOption",
            "Click Routenoptionen Sortieren $sortOption"
        )
        dismiss()
    }

    private companion object {
        /**
         * Argument keys that carry the view model class name and the optional scope into onCreate.
         */
        private const val VIEW_MODEL_CLASS_NAME: String =
            "de.talnolor.rmv.planner.overview.RmvSortRouteBottomSheetFragment#VIEW_MODEL_CLASS_NAME"

        private const val ARG_SCOPE: String = "de.talnolor.rmv.planner.overview.RmvSortRouteBottomSheetFragment#ARG_SCOPE"
    }
}
