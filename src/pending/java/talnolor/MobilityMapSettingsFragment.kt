package talnolor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes.ZugPosMode
import de.talnolor.map.viewmodel.postNow
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.ui.view.ComplexButton
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.ViewUtils

class MobilityMapSettingsFragment : TalnolorViewFragment {
    private val mapViewModel: MapViewModel
    private val configuration: MapConfiguration?
    private val params: MobilityMapParams
    private var trainPosButton : ComplexButton? = null

    constructor(mapViewModel: MapViewModel, configuration: MapConfiguration?, params: MobilityMapParams) {
        this.mapViewModel = mapViewModel
        this.configuration = configuration
        this.params = params

        markDefaultMenuActions()
        setTitle(R.string.haf_action_settings)
    }


    /**
     * Click handler of the train position mode button.
     * @param view ComplexButton
     */
    fun onTrainPosClick(view: View) {
        showModePicker()
    }

    /**
     * Dialog callback. i indexes the modes of thisApply, which is the same list the labels were
     * built from, and indexes out of range are ignored.
     */
    fun onModeSelected(thisApply: FollowedTrain, di: DialogInterface?, i: Int) {
        val mode = thisApply.modes()
        if (i < mode.size) {
            val selectedMode = mode[i]
            val currentState = mapViewModel.followedTrainState.value
            // The selected mode is compared with the current live state rather than thisApply. A
            // new state is posted only when the mode differs, as a copy with just the mode
            // replaced.
            if (selectedMode != currentState?.mode) {
                val state = mapViewModel.followedTrainState
                state.postNow(state.value?.copy(mode = selectedMode))
            }

            // The button is set only after onCreateView finds it in the layout.
            if (trainPosButton != null) {
                trainPosButton!!.setSummaryText(getModeLabel(mode[i]))
            }
        }
    }

    /**
     * Maps each mode to its display string; any other mode throws NoWhenBranchMatchedException.
     */
    fun getModeLabel(mode: ZugPosMode): String {
        var ret: String
        when (mode) {
            ZugPosMode.REPORT_ONLY -> ret = resources.getString(R.string.haf_livemap_trainposmode_report_only)
            ZugPosMode.CALC -> ret = resources.getString(R.string.haf_livemap_trainposmode_calc)
            ZugPosMode.CALC_FOR_REPORT_START -> ret =  resources.getString(R.string.haf_livemap_trainposmode_calc_for_report_start)
            ZugPosMode.CALC_REPORT -> ret =  resources.getString(R.string.haf_livemap_trainposmode_calc_report)
            ZugPosMode.CALC_ONLY -> ret =  resources.getString(R.string.haf_livemap_trainposmode_calc_only)
            ZugPosMode.CALC_FOR_REPORT ->  ret =  resources.getString(R.string.haf_livemap_trainposmode_calc_for_report)
            ZugPosMode.REPORT_ONLY_WITH_STOPS -> ret =  resources.getString(R.string.haf_livemap_trainposmode_report_only_with_stops)
            else -> throw NoWhenBranchMatchedException()
        }
        return ret
    }

    fun showModePicker() {
        val state = mapViewModel.followedTrainStateAlias.value
        // No dialog is shown while there is no followed-train state.
        if (state != null) {
            val modes: List<ZugPosMode> = state.modes()
            val modeLabels = modes.map { getModeLabel(it) }.toTypedArray()
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.haf_livemap_trainposmode_title)
            // which is the position in modeLabels, and it matches the index into modes.
            builder.setItems(modeLabels) { dialog, which -> onModeSelected(state, dialog, which) }
            val dialog = builder.create()
            dialog.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.haf_screen_combined_mobilitymap_settings, container, false)
        
        val viewGroup: ViewGroup = view as ViewGroup

        val settingsList = viewGroup.findViewById<CustomListView>(R.id.list_mobilitymap_settings)
        val trainState = mapViewModel.followedTrainStateAlias.value
        val settingsAdapter: MobilityMapSettingsAdapter = MobilityMapSettingsAdapter(requireContext(), configuration, trainState, params, mapViewModel)
        settingsList.setAdapter(settingsAdapter)

        val hintLabel = viewGroup.findViewById<TextView>(R.id.text_mobilitymap_settings_hint)
        // The hint is visible only when the adapter reports an override.
        ViewUtils.setVisible(hintLabel, settingsAdapter.hasOverride)

        // This can be null when the layout has no such button, so every later use checks for null.
        trainPosButton = viewGroup.findViewById<ComplexButton>(R.id.button_livemap_trainposmode)

        if (trainPosButton != null) {
            // The mode button is offered only when the state allows choosing and has at least two
            // modes; otherwise it is hidden.
            if (trainState != null && trainState.modeSelectable && trainState.modes().size >= 2) {
                val currentTrainState = mapViewModel.followedTrainStateAlias.value
                // The summary shows the current mode, read again from the view model, or nothing
                // when there is no state.
                trainPosButton!!.setSummaryText(if (currentTrainState != null) getModeLabel(currentTrainState.mode) else null)
                trainPosButton!!.setOnClickListener { view: View -> onTrainPosClick(view) }
            } else {
                trainPosButton!!.visibility = View.GONE
            }
        }
        return viewGroup
    }
}
