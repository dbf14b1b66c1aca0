/*
 * Shows a bottom sheet with one radio button for each connection group configuration. Choosing a
 * button sends a tracking event, stores the choice in the overview view model and closes the
 * sheet. Both view models are lateinit and set in onCreate, so createContentView only works after
 * onCreate. Both are fetched through the same registry scope key, so they live as long as that
 * scope and are shared with other screens that use the same key.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.radiobutton.MaterialRadioButton
import de.talnolor.android.R
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration
import talnolor.ViewModelUtils.getViewModel

class MobilitySelectionFragment : BaseBottomSheetFragment(0) {

    companion object {
        internal fun onConfigurationClicked(
            configuration: ConnectionGroupConfiguration,
            fragment: MobilitySelectionFragment,
            view: View?
        ) {
            // Maps known configuration ids to an event-name suffix. Any other id gets an empty
            // suffix, so the event name is just the base string.
            val trackingString = when (configuration.id) {
                "cl_pt_bike" -> "OEPNVFahrrad"
                "cl_pt_foot" -> "OEPNV"
                "cl_pt_car" -> "OEPNVAuto"
                "cl_pt_scooter" -> "OEPNVEScooter"
                else -> ""
            }
            trackEvent(
                "RouteOptions",
                "18_E_MobilitySelection$trackingString",
                "Click Verkehrsmittel Auswahl"
            )
            // The choice is stored before the sheet is dismissed, so observers of the overview
            // view model see it even though the sheet closes right away.
            fragment.overviewViewModel.setGroupConfiguration(configuration)
            fragment.dismiss()

        }
    }

    fun onCloseClicked(fragment: MobilitySelectionFragment, view: View?) {
        fragment.dismiss()
    }

    lateinit var viewModel: ViaPlannerViewModel
    lateinit var overviewViewModel: ConnectionOverviewViewModel
    /**
     * Reads groupConfigs and selectedGroupLive, so it needs both view models already set by
     * onCreate.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        trackScreen("Routes", "MobilitySelection")
        val view =
            inflater.inflate(R.layout.haf_rmv_cluster_bottom_sheet_content, container, false)
        val radioGroup = view.findViewById<RadioGroup?>(R.id.radio_group)
        // Each inflate call attaches a new button to the group, and getChildAt(i) then picks it
        // up. This matches only while the group holds no other children. If the layout has no
        // radio group, no buttons are created.
        radioGroup?.let { g ->
            viewModel.groupConfigs.groups.forEachIndexed { i, cfg ->
                inflater.inflate(R.layout.haf_rmv_cluster_bottom_sheet_button, g)
                (g.getChildAt(i) as MaterialRadioButton?)?.apply {
                    text = cfg.name
                    // A button starts checked only if its id equals the selected group's id. If
                    // nothing is selected, every button starts unchecked.
                    isChecked = overviewViewModel.selectedGroupLive.value?.id == cfg.id
                    setOnClickListener {
                        onConfigurationClicked(cfg, this@MobilitySelectionFragment, it)
                    }
                }
            }
        }
        view.findViewById<View>(R.id.close_sheet_arrow)?.setOnClickListener {
            onCloseClicked(this, it)
        }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // The registry lives on the activity. The scope it returns owns the view model store, so
        // the view models outlive this fragment.
        val scope: LifecycleScopeRegistry.ScopeState =
            ViewModelProvider(activity).get(LifecycleScopeRegistry::class.java)
                .getScope(this, "de.talnolor.rmv.planner.RmvPlannerFragment#SCOPE_CONNECTION_SEARCH")
        val factoryCompanion = ViewModelProvider.AndroidViewModelFactory.Companion
        viewModel = ViewModelProvider(
            scope.subscription,
            getViewModel(activity, "getApplication(...)", factoryCompanion)
        ).get(ViaPlannerViewModel::class.java)

        // Repeats the same activity and scope-key lookup, so the overview view model comes from
        // the same scoped store as viewModel.
        val overviewActivity = requireActivity()
        val overviewScope: LifecycleScopeRegistry.ScopeState =
            ViewModelProvider(overviewActivity).get(LifecycleScopeRegistry::class.java)
                .getScope(this, "de.talnolor.rmv.planner.RmvPlannerFragment#SCOPE_CONNECTION_SEARCH")
        overviewViewModel = ViewModelProvider(
            overviewScope.subscription,
            getViewModel(overviewActivity, "getApplication(...)", factoryCompanion)
        ).get(ConnectionOverviewViewModel::class.java)
    }
}
